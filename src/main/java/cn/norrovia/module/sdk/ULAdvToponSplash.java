/*
 * Shows a full-screen splash ad through ATSplashAd inside a FrameLayout added to the current
 * splash activity. showAdv checks the activity and init state, saves showData, reports the
 * request, adds the container and creates ATSplashAd with a listener whose callbacks drive the
 * rest. No ad leads to removeSplashView and a skip. A show marks the ad opened and the splash
 * shown, and only the first click per show is reported. A dismiss reports the close and, after 500
 * ms, lets the splash activity move on unless it is paused. Several overridden members are empty
 * or return null.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULAdvToponSplash extends ULAdvObjectBase {
    private static final String TAG = "ULAdvToponSplash";
    /**
     * The current ad and its container; both are cleared by removeSplashView.
     */
    private ATSplashAd atSplashAd;

    private FrameLayout splashContainer;
    /**
     * Set on the first onAdClick after each showAdv, so a click is reported at most once per show.
     */
    private boolean clicked = false;

    public ULAdvToponSplash(String arg) {
        super(arg, ULAdvManager.typeExp.splash.name(), String.format("%s%s%s", ULAdvToponSplash.class.getSimpleName(), "_", arg));
        this.setStatisticsAdvertiser("ULToponAdv");
    }


    @Override
    public String getMainClassName() {
        return ULAdvTopon.class.getSimpleName();
    }

    @Override
    protected void initAdv() {
        preLoadState = 1;
    }

    /**
     * Empty: the ad object is created only in showAdv.
     */
    @Override
    protected void loadAdv() {

    }

    @Override
    public void showAdv(JsonObject showData) {
        Activity activity = ULSplashActivity.splashActivity;
        // Without a splash activity there is nowhere to attach the container, so it returns
        // without a lifecycle callback.
        if (activity == null){
            ULLog.e(TAG,"开屏activity载体已被释放，无法展示开屏广告");
            return;
        }

        if (!initState) {
            ULLog.e(TAG, "sdk未初始化，或初始化失败");
            ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), "sdk未初始化，或初始化失败", showData);
            return;
        }
        // showData is saved on the object so every listener callback can report with it through
        // getShowData.
        setShowData(showData);
        ULAdvManager.onAdvObjectLifeCycleRequest(getAdvKey());
        splashContainer = new FrameLayout(activity);
        // The container needs a view id; View.generateViewId exists from API 17 (JELLY_BEAN_MR1),
        // and older devices use ULAdvTopon.generateViewId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            splashContainer.setId(View.generateViewId());
        } else {
            splashContainer.setId(ULAdvTopon.generateViewId());
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The container fills the activity and is laid over its existing content.
        activity.addContentView(splashContainer, lp);

        clicked = false;
        // Each call creates a new ATSplashAd for placement getArg() that renders into
        // splashContainer.
        atSplashAd = new ATSplashAd(activity, splashContainer, getArg(), new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                ULLog.i(TAG, "onAdLoaded");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onAdLoaded", getArg()));
            }

            @Override
            public void onNoAdError(AdError adError) {
                String errorMessage = ULAdvTopon.getErrorMessage(adError);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onNoAdError", errorMessage, getArg()));
                ULLog.e(TAG, "onNoAdError:" + errorMessage);
                // The container is removed before the skip is reported.
                removeSplashView();
                ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), errorMessage, getShowData());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onAdShow");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onAdShow", getArg()));
                setOpened(true);
                // The show is reported with null return data.
                ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "show adv success", null, getShowData());
                ULSplashActivity.setSplashShown(true);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onAdClick");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onAdClick", getArg()));
                if (!clicked) {
                    clicked = true;
                    ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "click adv", null, getShowData());
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onAdDismiss");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onAdDismiss", getArg()));
                setOpened(false);
                ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
                // The jump waits 500 ms after the dismiss and is dropped if the splash activity is
                // paused by then.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       if (ULSplashActivity.isPaused()){
                            return;
                       }
                       ULSplashActivity.calcCanJump(true);
                   }
               },500);
            }

            @Override
            public void onAdTick(long l) {

            }
        });
    }

    /**
     * View changes are posted to the main looper. The container is emptied and detached from its
     * parent, and the field is cleared only when it had a parent. The ad is then destroyed with
     * onDestory and cleared.
     */
    private void removeSplashView() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (splashContainer != null) {
                    splashContainer.removeAllViews();
                    splashContainer.removeAllViewsInLayout();
                    ViewParent parent = splashContainer.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(splashContainer);
                        splashContainer = null;
                    }
                }
                if (atSplashAd != null) {
                    atSplashAd.onDestory();
                    atSplashAd = null;
                }
            }
        });
    }

    @Override
    public void receiveInitState(boolean initState) {
        this.initState = initState;
        if (initState) {
            initAdv();
        }
    }

    @Override
    public String onJsonAPI(String method) {
        // Returns null: no JSON API method is handled.
        return null;
    }

    @Override
    public String onJsonRpcCall(String method) {
        // Returns null: no JSON RPC method is handled.
        return null;
    }

    @Override
    public void closeAdv(JsonValue showData) {

    }

    @Override
    public void onDisposeModule() {

    }

    @Override
    public void onInitModule() {

    }

    @Override
    protected void receiveSetVersion() {

    }

    @Override
    protected void receiveMainActivityCreate() {

    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject param) {
        return null;
    }
}
