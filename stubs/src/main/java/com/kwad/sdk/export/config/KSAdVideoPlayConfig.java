// Stand-in for the Kuaishou ad SDK (com.kwad): how a native ad's video view plays, and its builder.
package com.kwad.sdk.export.config;

public class KSAdVideoPlayConfig {

    public final boolean videoSoundEnable;
    public final boolean dataFlowAutoStart;

    private KSAdVideoPlayConfig(Builder builder) {
        videoSoundEnable = builder.mVideoSoundEnable;
        dataFlowAutoStart = builder.mDataFlowAutoStart;
    }

    public static class Builder {
        private boolean mVideoSoundEnable;
        private boolean mDataFlowAutoStart;

        public Builder setVideoSoundEnable(boolean videoSoundEnable) {
            mVideoSoundEnable = videoSoundEnable;
            return this;
        }

        public Builder setDataFlowAutoStart(boolean dataFlowAutoStart) {
            mDataFlowAutoStart = dataFlowAutoStart;
            return this;
        }

        public KSAdVideoPlayConfig build() {
            return new KSAdVideoPlayConfig(this);
        }
    }
}
