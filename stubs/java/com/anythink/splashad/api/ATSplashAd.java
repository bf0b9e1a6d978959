// Stand-in for TopOn's ad SDK splash ad: requests at once under the stand-in's fill rule and shows a
// plain ad (its title, and a skip control) in the container for 5 s.
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATStandInViews;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final ATSplashAdListener listener;
    private int secondsLeft = 5;
    private boolean dismissed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft == 0) {
                dismiss();
                return;
            }
            listener.onAdTick(secondsLeft * 1000L);
            secondsLeft--;
            ATStandInViews.MAIN.postDelayed(this, 1000);
        }
    };

    public ATSplashAd(final Activity activity, final ViewGroup container, final String placementId, ATSplashAdListener listener) {
        this.listener = listener;
        ATStandInViews.MAIN.post(new Runnable() {
            @Override
            public void run() {
                request(activity, container, placementId);
            }
        });
    }

    private void request(Activity activity, ViewGroup container, String placementId) {
        AdError error = ATSDK.checkFill(placementId);
        if (error != null) {
            listener.onNoAdError(error);
            return;
        }
        listener.onAdLoaded();
        container.addView(ATStandInViews.text(activity, "Splash " + placementId, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClick(new ATAdInfo());
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        container.addView(ATStandInViews.text(activity, "跳过", true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        listener.onAdShow(new ATAdInfo());
        tick.run();
    }

    private void dismiss() {
        ATStandInViews.MAIN.removeCallbacks(tick);
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismiss(new ATAdInfo());
        }
    }

    public void onDestory() {
        ATStandInViews.MAIN.removeCallbacks(tick);
    }
}
