// Stand-in for the Kuaishou ad SDK (com.kwad): how a full-screen video is played, and its builder.
package com.kwad.sdk.video;

public class VideoPlayConfig {

    public final boolean showLandscape;

    private VideoPlayConfig(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public static class Builder {
        private boolean mShowLandscape;

        public Builder showLandscape(boolean showLandscape) {
            mShowLandscape = showLandscape;
            return this;
        }

        public VideoPlayConfig build() {
            return new VideoPlayConfig(mShowLandscape);
        }
    }
}
