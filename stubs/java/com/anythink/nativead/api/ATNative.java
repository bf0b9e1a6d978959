// Stand-in for TopOn's ad SDK native loader: loads a plain native ad under the stand-in's fill rule.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATStandInViews;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        ATStandInViews.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.checkFill(placementId);
                if (error != null) {
                    listener.onNativeAdLoadFail(error);
                    return;
                }
                loadedAd = new NativeAd(context, new CustomNativeAd(placementId));
                listener.onNativeAdLoaded();
            }
        });
    }

    /** Hands the loaded ad over once. */
    public NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
