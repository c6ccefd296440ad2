// Stand-in for the GDT ads SDK (com.qq.e): how the video of an ad plays.
package com.qq.e.ads.cfg;

/**
 * Holds its settings without getters, unlike the GDT SDK's VideoOption, whose settings can be read
 * back.
 */
public class VideoOption {

    private final boolean mAutoPlayMuted;
    private final int mAutoPlayPolicy;
    private final boolean mDetailPageMuted;

    private VideoOption(Builder builder) {
        mAutoPlayMuted = builder.mAutoPlayMuted;
        mAutoPlayPolicy = builder.mAutoPlayPolicy;
        mDetailPageMuted = builder.mDetailPageMuted;
    }

    public static class Builder {
        private boolean mAutoPlayMuted = true;
        private int mAutoPlayPolicy = 0;
        private boolean mDetailPageMuted = false;

        public Builder setAutoPlayMuted(boolean muted) {
            mAutoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            mAutoPlayPolicy = policy;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            mDetailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
