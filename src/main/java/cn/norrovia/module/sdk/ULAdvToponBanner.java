/*
 * Shows an AnyThink banner ad at the bottom centre of the game activity and reports its load,
 * show, click and close events to ULAdvManager and ULAdvRecord. initAdv builds the banner view
 * once, and only when an activity exists and receiveInitState has passed true. The listener then
 * moves the preload state to 1 on load or 3 on failure. showAdv checks that state before making
 * the container visible. The full-screen RelativeLayout root is static, so every banner instance
 * adds its own bottom-aligned FrameLayout container to the same root.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;
import cn.norrovia.utils.ULTool;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULAdvToponBanner extends ULAdvObjectBase {
    private static final String TAG = ULAdvToponBanner.class.getSimpleName();

    private ATBannerView atBannerView;
    private FrameLayout bannerContainer;
    /**
     * Guards the click report so only the first click after each showAdv reaches
     * onAdvObjectLifeCycleClick; showAdv resets it to false.
     */
    private boolean clicked = false;

    public ULAdvToponBanner(String arg) {
        // The third argument joins the class name and arg with an underscore, e.g. arg "123" gives
        // "ULAdvToponBanner_123".
        super(arg, ULAdvManager.typeExp.banner.name(), String.format("%s%s%s", ULAdvToponBanner.class.getSimpleName(), "_", arg));
        setStatisticsAdvertiser("ULToponAdv");
    }

    @Override
    protected void initAdv() {
        // Each guard returns silently: there is no activity yet, the SDK init state is false, or
        // the view was already built. Setting isInit before building means repeated calls from
        // receiveInitState and receiveSetVersion create the view only once.
        Activity activity = NorroViaManager.getGameActivity();
        if (activity == null) return;
        if (!initState) return;
        if (isInit) return;
        isInit = true;
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", getArg()));

        // The shared root is created and attached to the activity content only by the first banner
        // instance to initialise; later instances reuse it.
        if (bannerRoot == null) {
            bannerRoot = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(bannerRoot, layoutParams);
        }

        atBannerView = new ATBannerView(activity);
        atBannerView.setUnitId(getArg());
        atBannerView.setBannerAdListener(new ATBannerListener() {

            @Override
            public void onBannerLoaded() {
                ULLog.i(TAG, "onBannerLoaded");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onBannerLoaded", getArg()));
                setPreLoadState(1);
                // A freshly loaded banner is kept invisible until showAdv makes the container
                // visible.
                bannerContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                String errorMsg = ULAdvTopon.getErrorMessage(adError);
                ULLog.e(TAG, "onBannerFailed:" + errorMsg);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onBannerFailed", getArg(), errorMsg));
                // The failure text is kept so a later showAdv in state 3 can pass it on as the
                // skip reason.
                onLoadFailMsg = errorMsg;
                setPreLoadState(3);
                hideBanner();
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onBannerClicked");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onBannerClicked", getArg()));
                // The SDK may report several clicks per display, but only the first one is
                // forwarded.
                if (!clicked) {
                    clicked = true;
                    ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "click adv", null, getShowData());
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onBannerShow");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onBannerShow", getArg()));
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onBannerClose");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onBannerClose", getArg()));
                // Closing hides the container, marks the ad not opened, starts a new preload and
                // then reports the close with the data stored by the last showAdv.
                hideBanner();
                setOpened(false);
                preLoadAdv();
                ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onBannerAutoRefreshed");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onBannerAutoRefreshed", getArg()));
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                String errorMsg = ULAdvTopon.getErrorMessage(adError);
                ULLog.e(TAG, "onError:" + errorMsg);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onError", getArg(), errorMsg));
                // An auto-refresh failure leaves the preload state unchanged; it only stores the
                // message and forwards it.
                onLoadFailMsg = errorMsg;
                dispatchFailMsgToMc("eventShowToponAdvCallBack", errorMsg);
            }
        });

        addContainerToRoot(activity);
        // The banner height is 60 density-independent pixels in physical pixels, e.g. density 3.0
        // gives 180 px.
        float scale = activity.getResources().getDisplayMetrics().density;
        int height = (int) (60 * scale);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
        // In landscape the width is getScreenHeight multiplied by density, e.g. density 2.0 and a
        // result of 540 give 1080 px. Otherwise the width wraps its content.
        if (ULTool.isLandscape(activity)) {
            int width = (int) (scale * ULTool.getScreenHeight(activity));
            layoutParams = new FrameLayout.LayoutParams(width, height);
        }
        // The container must exist before this line, which is why addContainerToRoot runs first
        // and assigns bannerContainer.
        bannerContainer.addView(atBannerView, layoutParams);
        // Loading starts right after setup, so an ad can be ready before the first showAdv.
        preLoadAdv();
    }

    @Override
    protected void receiveMainActivityCreate() {

    }

    /**
     * Creates this instance's container and pins it to the bottom centre of the shared root. It
     * starts visible, but onBannerLoaded and hideBanner switch it to invisible.
     */
    private void addContainerToRoot(Context context) {
        bannerContainer = new FrameLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        bannerContainer.setVisibility(View.VISIBLE);
        ULAdvToponBanner.bannerRoot.addView(bannerContainer, layoutParams);
    }

    /**
     * The null check covers the period after removeBanner has cleared the container.
     */
    private void hideBanner() {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void showBanner() {
        // Bringing the shared root to the front keeps the banner above views added to the activity
        // later.
        ULAdvToponBanner.bannerRoot.bringToFront();
        bannerContainer.setVisibility(View.VISIBLE);
        setOpened(true);

        ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "show adv success", null, getShowData());
    }

    /**
     * View removal is posted to the UI thread, because dispose may be called from another thread.
     */
    private void removeBanner() {
        Activity activity = NorroViaManager.getGameActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.removeAllViewsInLayout();
                    ViewGroup vg = (ViewGroup) bannerContainer.getParent();
                    if (vg != null) {
                        vg.removeView(bannerContainer);
                    }
                    // Clearing the field turns later hideBanner calls into no-ops.
                    bannerContainer = null;
                }
            }
        });
    }

    @Override
    protected void loadAdv() {
        atBannerView.loadAd();
    }

    @Override
    protected void receiveSetVersion() {
        initAdv();
    }

    @Override
    public String onJsonAPI(String className) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String methodParams) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject jo) {
        return null;
    }

    @Override
    public void onDisposeModule() {
        // The container is detached first and the AnyThink view is then released, so the field no
        // longer holds a cleaned view.
        removeBanner();
        if (atBannerView != null) {
            atBannerView.clean();
            atBannerView = null;
        }
    }

    @Override
    public void onInitModule() {

    }

    @Override
    public void showAdv(JsonObject jo) {
        // A show request that cannot be served is answered with a failure message and advSkip, so
        // the caller always gets a result.
        if (!isInit) {
            ULLog.e(TAG, "sdk初始化失败或未初始化");
            dispatchFailMsgToMc("eventShowToponAdvCallBack", "sdk初始化失败或未初始化");
            advSkip(jo, "adv not init");
            return;
        }
        // State 2 is reported as "adv is loading"; no new load is started because one is already
        // running.
        if (preLoadState == 2) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            dispatchFailMsgToMc("eventShowToponAdvCallBack", "adv is loading");
            advSkip(jo, "adv is loading");
            return;
        }
        // State 3 means the last load failed, so the stored failure text is reported and a fresh
        // preload is started for the next request.
        if (preLoadState == 3) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            dispatchFailMsgToMc("eventShowToponAdvCallBack", onLoadFailMsg);
            advSkip(jo, onLoadFailMsg);
            preLoadAdv();
            return;
        }
        // Any other state, including 1, goes on to show. The show data and click flag are set
        // first so the listener callbacks report against this request.
        setShowData(jo);
        clicked = false;
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));
        showBanner();
    }

    @Override
    public void receiveInitState(boolean b) {
        // Only a true value triggers initAdv, and its isInit guard stops repeated true calls from
        // rebuilding the view.
        initState = b;
        if (initState) {
            initAdv();
        }
    }

    /**
     * Shared by all instances and created lazily in initAdv.
     */
    private static RelativeLayout bannerRoot;

    @Override
    public void closeAdv(JsonValue arg) {
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "closeAdv", getArg()));
        hideBanner();
        setOpened(false);
        // arg is converted with asObject, so it must hold a JSON object; the result is then
        // answered with code 1.
        ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), arg.asObject());
        ULAdvManager.responseCloseAdvResult(arg, 1, "close adv");
    }

    @Override
    public String getMainClassName() {
        // Names ULAdvTopon as the main module this ad object belongs to.
        return ULAdvTopon.class.getSimpleName();
    }
}
