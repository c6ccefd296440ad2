// Stand-in for the Kuaishou ad SDK (com.kwad): a draw (full-screen video feed) ad, a view that the
// app places.
package com.kwad.sdk.export.i;

import android.app.Activity;
import android.view.View;

public interface KsDrawAd {

    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Activity activity);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }
}
