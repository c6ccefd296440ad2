/*
 * Requests a batch of native ads from the SDK and passes each result to the plugin through
 * createNativeAd. The count given to the constructor goes to loadAD. Each entry of the returned
 * list is wrapped in an adapter that reads the title, description, icon, image and app fields from
 * the SDK data object, and that forwards exposure and click reports to it. Only the loaded
 * callback does any work; the no-ad, status-change and error callbacks have empty bodies.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.view.View;

import com.ly.child.ads.BaseNativeAdItem;
import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativeAdParam;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAdItem extends BaseNativeAdItem {
    /**
     * How many ads to request; the default of 1 is always replaced by the constructor argument.
     */
    private int mLoadCount = 1;
    public NativeAdItem(NativeAdParam param, int count) {
        super(param);
        mLoadCount = count;
    }

    @Override
    public void load(Activity activity) {
        // The NativeAD lives only in this local; loaded data refs are kept alive by the NativeAd
        // wrappers built below.
        NativeAD nativeAD = new NativeAD(activity, getAppId(), getAdPlacementId(), new NativeAD.NativeAdListener(){

            public void onNoAD() {

            }

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                for (NativeADDataRef dataRef:list
                     ) {
                    // A final copy so the anonymous NativeAd can capture this one entry.
                    final NativeADDataRef nativeADDataRef = dataRef;
                    NativeAd nativeAd = new NativeAd() {
                        @Override
                        public boolean isApp() {
                            return nativeADDataRef.isAPP();
                        }

                        @Override
                        public boolean isAppInstalled() {
                            // Installed status is read from the SDK's app status value rather than
                            // from a flag.
                            return nativeADDataRef.getAPPStatus() == 1;
                        }

                        @Override
                        public String getTitle() {
                            return nativeADDataRef.getTitle();
                        }

                        @Override
                        public String getDesc() {
                            return nativeADDataRef.getDesc();
                        }

                        @Override
                        public String getIconUrl() {
                            return nativeADDataRef.getIconUrl();
                        }

                        // Returns a fixed string, not a value from the SDK data.
                        @Override
                        public String getLogoUrl() {
                            return "http://assets.example/share/ads/gdt_tag.png";
                        }

                        @Override
                        public String getImgUrl() {
                            return nativeADDataRef.getImgUrl();
                        }

                        // The caller's view is passed straight to the SDK data object for exposure
                        // reporting, and for clicks below.
                        @Override
                        public void onExposured(View view) {
                            nativeADDataRef.onExposured(view);
                        }

                        @Override
                        public void onClicked(View view) {
                            nativeADDataRef.onClicked(view);
                        }

                        // Nothing to release per ad; the wrapper holds only the data ref.
                        @Override
                        public void destroy() {
                        }
                    };
                    // Called once per list entry, so a three-item list yields three NativeAd
                    // objects and an empty list yields none.
                    createNativeAd(nativeAd);
                }
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            public void onADError(NativeADDataRef nativeADDataRef, int i) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

            }
        });
        // Load success is reported only through the per-ad createNativeAd calls above.
        nativeAD.loadAD(mLoadCount);
    }
}
