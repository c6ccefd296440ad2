// Stand-in for the Kuaishou ad SDK (com.kwad): a feed ad, a view that the app places.
package com.kwad.sdk.export.i;

import android.app.Activity;
import android.view.View;

public interface KsFeedAd {

    void setVideoSoundEnable(boolean enable);

    void setAdInteractionListener(AdInteractionListener listener);

    View getFeedView(Activity activity);

    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onDislikeClicked();
    }
}
