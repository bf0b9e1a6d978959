// Stand-in for TopOn's ad SDK interstitial: serves a plain ad that covers the activity (its title, and a
// close control) under the stand-in's fill rule; a show on a finished activity is a playback error.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATStandInViews;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATStandInViews.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.checkFill(placementId);
                ready = error == null;
                if (ready) {
                    listener.onInterstitialAdLoaded();
                } else {
                    listener.onInterstitialAdLoadFail(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(final Activity activity) {
        ready = false;
        ATStandInViews.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    listener.onInterstitialAdVideoError(new AdError("4001", "no activity to play on", "", ""));
                    return;
                }
                final FrameLayout cover = new FrameLayout(activity);
                cover.setBackgroundColor(Color.WHITE);
                cover.addView(ATStandInViews.text(activity, "Interstitial " + placementId, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onInterstitialAdClicked(new ATAdInfo());
                    }
                }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                cover.addView(ATStandInViews.text(activity, "×", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onInterstitialAdVideoEnd(new ATAdInfo());
                        listener.onInterstitialAdClose(new ATAdInfo());
                        ((ViewGroup) cover.getParent()).removeView(cover);
                    }
                }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
                activity.addContentView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onInterstitialAdShow(new ATAdInfo());
                listener.onInterstitialAdVideoStart(new ATAdInfo());
            }
        });
    }
}
