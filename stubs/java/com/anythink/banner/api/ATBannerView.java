// Stand-in for TopOn's ad SDK banner view: serves a plain banner (its title, and a close control)
// under the stand-in's fill rule, refreshed every 30 s.
package com.anythink.banner.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATStandInViews;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30000;
    private String unitId = "";
    private ATBannerListener listener;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            AdError error = ATSDK.checkFill(unitId);
            if (error == null) {
                listener.onBannerAutoRefreshed(new ATAdInfo());
            } else {
                listener.onBannerAutoRefreshFail(error);
            }
            ATStandInViews.MAIN.postDelayed(this, REFRESH_MILLIS);
        }
    };

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATStandInViews.MAIN.removeCallbacks(refresh);
        ATStandInViews.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.checkFill(unitId);
                if (error != null) {
                    listener.onBannerFailed(error);
                    return;
                }
                removeAllViews();
                addView(ATStandInViews.text(getContext(), "Banner " + unitId, false, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onBannerClicked(new ATAdInfo());
                    }
                }));
                addView(ATStandInViews.text(getContext(), "×", true, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onBannerClose(new ATAdInfo());
                    }
                }), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo());
                ATStandInViews.MAIN.postDelayed(refresh, REFRESH_MILLIS);
            }
        });
    }

    public void clean() {
        ATStandInViews.MAIN.removeCallbacks(refresh);
        removeAllViews();
    }
}
