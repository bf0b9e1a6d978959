// Stand-in for TopOn's ad SDK native ad: rendered by the app's renderer; a tap on a click view is its click.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandInViews;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private static final int NETWORK_FIRM_ID = 0;
    private final Context context;
    private final CustomNativeAd customNativeAd;
    private ATNativeEventListener listener;

    NativeAd(Context context, CustomNativeAd customNativeAd) {
        this.context = context;
        this.customNativeAd = customNativeAd;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View view = renderer.createView(context, NETWORK_FIRM_ID);
        adView.addView(view);
        renderer.renderAdView(view, customNativeAd);
    }

    public void prepare(final ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClicked(adView, new ATAdInfo());
                }
            });
        }
        ATStandInViews.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdImpressed(adView, new ATAdInfo());
            }
        });
    }
}
