/*
 * Wraps an AnyThink interstitial ad and connects its lifecycle to ULAdvManager and ULAdvRecord.
 * initAdv creates the interstitial once, after an activity exists and a true init state has
 * arrived, and starts a preload. Listener callbacks set the preload state to 1 on load or 3 on
 * failure, retry failed loads, pause sound while the ad shows and resume it on close. showAdv
 * rejects a request while the state is 2 or 3 or the SDK says no ad is ready. Otherwise it stores
 * the request data, which later callbacks use when they report show, click, close or video error.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULAdvToponInter extends ULAdvObjectBase {

    private static final String TAG = ULAdvToponInter.class.getSimpleName();
    /**
     * Limits click reporting to the first click per showAdv; it is reset just before show.
     */
    private boolean clicked = false;
    private ATInterstitial atInterstitial;

    public ULAdvToponInter(String arg) {
        // The third argument is the class name and arg joined by an underscore, e.g.
        // "ULAdvToponInter_123" for arg "123"; the statistics type uses the older interstitial
        // name.
        super(arg, ULAdvManager.typeExp.inter.name(), String.format("%s%s%s", ULAdvToponInter.class.getSimpleName(), "_", arg));
        setStatisticsAdvertiser("ULToponAdv");
        setStatisticsType(ULAdvManager.oldTypeExp.interstitial.name());
    }

    @Override
    protected void initAdv() {
        // Returns early without an activity, before the init state is true, or after the first
        // successful run, so the interstitial and its listener are created only once.
        Activity activity = NorroViaManager.getGameActivity();
        if (activity == null) return;
        if (!initState) return;
        if (isInit) return;
        isInit = true;
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", getArg()));
        // The unit id passed here is the same arg given to the constructor.
        atInterstitial = new ATInterstitial(activity, getArg());

        atInterstitial.setAdListener(new ATInterstitialListener() {

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onInterstitialAdVideoEnd");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onInterstitialAdVideoEnd", getArg()));

            }

            @Override
            public void onInterstitialAdLoaded() {
                ULLog.i(TAG, "onInterstitialAdLoaded");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onInterstitialAdLoaded", getArg()));
                // State 1 lets showAdv go past its state checks to the isAdReady test.
                setPreLoadState(1);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                String errorMsg = ULAdvTopon.getErrorMessage(adError);
                ULLog.e(TAG, "onInterstitialAdLoadFail:" + errorMsg);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onInterstitialAdLoadFail", getArg(), errorMsg));
                // A load failure stores the message for showAdv, counts the failure against this
                // ad key and asks reLoadAdv to try again.
                onLoadFailMsg = errorMsg;
                setPreLoadState(3);
                ULAdvManager.addAdvFailCount(getAdvKey());
                reLoadAdv();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onInterstitialAdClicked");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onInterstitialAdClicked", getArg()));
                if (!clicked) {
                    clicked = true;
                    ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "click adv", null, getShowData());
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onInterstitialAdShow");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onInterstitialAdShow", getArg()));
                // Show is reported with the data stored by showAdv, and game sound is paused until
                // the close callback resumes it.
                ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "show adv success", null, getShowData());
                ULAdvManager.pauseSound();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onInterstitialAdClose");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onInterstitialAdClose", getArg()));
                // On close the ad is marked not opened, sound is resumed and the close is reported
                // before a new preload begins.
                setOpened(false);
                ULAdvManager.resumeSound();
                ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
                preLoadAdv();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                ULLog.i(TAG, "onInterstitialAdVideoStart");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onInterstitialAdVideoStart", getArg()));
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                String errorMsg=ULAdvTopon.getErrorMessage(adError);
                ULLog.e(TAG, "onInterstitialAdVideoError:"+ errorMsg);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onInterstitialAdVideoError", getArg(), errorMsg));
                // A playback error ends the display: the ad is marked closed and the stored show
                // data is skipped with the error text. The state is then set to 3 before a reload
                // is requested.
                onLoadFailMsg = errorMsg;
                setOpened(false);
                dispatchFailMsgToMc("eventShowToponAdvCallBack", errorMsg);
                advSkip(getShowData(), errorMsg);
                setPreLoadState(3);
                reLoadAdv();
            }
        });

        // Preloading begins as soon as the listener is attached, so later callbacks find it in
        // place.
        preLoadAdv();
    }


    @Override
    protected void loadAdv() {
        // Hook that starts an interstitial load on the AnyThink object created in initAdv.
        atInterstitial.load();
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

    }

    @Override
    public void onInitModule() {

    }

    @Override
    public void showAdv(JsonObject jo) {
        // Every rejected request sends a failure message and calls advSkip, so the caller always
        // receives an outcome.
        if (!isInit) {
            ULLog.e(TAG, "广告对象还未创建，初始化还未完成,无法展示广告");
            dispatchFailMsgToMc("eventShowToponAdvCallBack", "广告对象还未创建，初始化还未完成,无法展示广告");
            advSkip(jo, "adv not init");
            return;
        }
        if (preLoadState == 2) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            dispatchFailMsgToMc("eventShowToponAdvCallBack", "adv is loading");
            advSkip(jo, "adv is loading");
            return;
        }
        // After a failed load the stored failure text becomes the skip reason, and a new preload
        // is started.
        if (preLoadState == 3) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            dispatchFailMsgToMc("eventShowToponAdvCallBack", onLoadFailMsg);
            advSkip(jo, onLoadFailMsg);
            preLoadAdv();
            return;
        }
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));
        // The SDK readiness check also covers states that the two checks above let through, such
        // as a state that was never set to 1.
        if (atInterstitial.isAdReady()) {
            // Opened state, show data and the click flag are set before show, because the show and
            // click callbacks read them.
            setOpened(true);
            setShowData(jo);
            clicked = false;
            atInterstitial.show(NorroViaManager.getGameActivity());
        } else {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            // When the SDK has nothing ready, the request is skipped with "adv not ready" and a
            // preload is started for the next attempt.
            setOpened(false);
            dispatchFailMsgToMc("eventShowToponAdvCallBack", "广告未加载就绪");
            advSkip(jo, "adv not ready");
            preLoadAdv();
        }
    }

    @Override
    public void receiveInitState(boolean b) {
        // Only a true value runs initAdv; a false value just blocks any later initAdv call until
        // true arrives.
        initState = b;
        if (initState) {
            initAdv();
        }
    }

    @Override
    public void closeAdv(JsonValue arg) {
    }

    @Override
    protected void receiveMainActivityCreate() {

    }

    @Override
    public String getMainClassName() {
        return ULAdvTopon.class.getSimpleName();
    }

}
