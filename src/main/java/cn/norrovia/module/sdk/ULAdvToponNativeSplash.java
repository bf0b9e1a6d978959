/*
 * Shows a splash ad built from a native ad item inside the splash activity's container view, with
 * a 3-second request timeout and a 5-second on-screen countdown. showAdv reports the request,
 * starts the timeout timer and asks the shared native manager for an item. initAdv has bound that
 * manager to ULAdvToponNativeItem. Whichever comes first, the load result or the timer, cancels
 * the timer, and the other path then does nothing because splashRequestTimer is null. On success
 * showSplashView fills the layout, builds returnData and starts the countdown. The countdown, like
 * the skip button, ends with calcCanJump so the splash activity can move on.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.adv.ULAdvINativeItemCallBack;
import cn.norrovia.base.adv.ULAdvINativeItemProvider;
import cn.norrovia.base.adv.ULAdvINativeObjectItem;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvNativeManager;
import cn.norrovia.base.adv.ULAdvNativeResponseDataItem;
import cn.norrovia.base.adv.ULAdvRecord;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.CPResourceUtil;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.timer.schedule.Job;
import cn.norrovia.utils.timer.schedule.ScheduledManager;
import cn.norrovia.utils.timer.trigger.SimpleTrigger;
import cn.norrovia.utils.timer.trigger.Trigger;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.eclipsesource.json.JsonObject;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ULAdvToponNativeSplash extends ULAdvToponNativeBase {
    private static final String TAG = "ULAdvToponNativeSplash";

    /**
     * Non-null only while a request is waiting; the load callbacks use it as the sign that the
     * timeout has not yet fired.
     */
    private Timer splashRequestTimer;
    private TimerTask timerTask;

    /**
     * Seconds left on the on-screen countdown; setTimeName lowers it once a second and sets it
     * back to 5 when it reaches 0.
     */
    private int countdownSeconds = 5;
    private ULAdvNativeManager nativeManager;
    private TextView textView;
    /**
     * Data of the ad on screen, read by the click listener: splashShowData is the showData of the
     * last successful load, returnData the fields built in showSplashView.
     */
    private JsonObject splashShowData, returnData;

    /**
     * Texts of the current ad, filled in by showSplashView and copied into returnData.
     */
    private String title = "", desc = "", url = "", targetTitle = "";

    public ULAdvToponNativeSplash(String arg) {
        // The third argument is the ad key, built as class name, underscore, arg; for example arg
        // "1001" gives "ULAdvToponNativeSplash_1001".
        super(arg, ULAdvManager.typeExp.splash.name(), String.format("%s%s%s", ULAdvToponNativeSplash.class.getSimpleName(), "_", arg));
    }

    @Override
    protected void initAdv() {
        setPreLoadState(1);

        nativeManager = ULAdvTopon.getNativeManager();
        // A provider is bound only when none exists for this arg; an existing provider is kept.
        if (nativeManager.getProviderByParam(getArg()) == null) {
            nativeManager.bindNativeObjectItem(getArg(), new ULAdvINativeItemProvider() {
                @Override
                public ULAdvINativeObjectItem getItem(Activity activity, String callId, ULAdvINativeItemCallBack callBack) {
                    return new ULAdvToponNativeItem(activity, callId, callBack);
                }
            });
        }
        addListener();
    }

    private void addListener() {
        // Clicks on the shown ad arrive as the eventOnToponNativeSplashClick event; the handler
        // stops it reaching other listeners and reports the click with splashShowData and
        // returnData, which stay null until an ad has been loaded and shown.
        ULEventDispatcher.getInstance().addEventListener("eventOnToponNativeSplashClick", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                ULLog.i(TAG, "点击");
                ULAdvManager.responseClickNativeAdvResult(splashShowData, 1, "点击成功");
                ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(),"点击",returnData,splashShowData);
            }
        });
    }

    @Override
    public void showAdv(JsonObject showData) {
        // Without a splash activity there is nowhere to show the ad, so it returns without any
        // lifecycle callback; an uninitialised SDK instead reports a skip so the caller can move
        // on.
        if (ULSplashActivity.splashActivity == null) {
            ULLog.e(TAG, "开屏activity载体已被释放，无法展示开屏广告");
            return;
        }

        if (!initState) {
            ULLog.e(TAG, "sdk未初始化，或初始化失败");
            ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), "sdk未初始化，或初始化失败", showData);
            return;
        }

        ULAdvManager.onAdvObjectLifeCycleRequest(getAdvKey());
        // The timer starts before the request, so a slow or silent load still ends in a skip after
        // 3 seconds.
        startSplashRequestTimer(showData);
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));
        // Both callbacks act only if splashRequestTimer is still set, that is, the timeout has not
        // fired; a result after the timeout is only logged and recorded.
        nativeManager.getAdvItem(ULSplashActivity.splashActivity, getArg(), showData, new ULAdvNativeManager.ULAdvINativeCallBack() {
            @Override
            public void onLoadSuccess(JsonObject showData, String callId, ULAdvNativeResponseDataItem dataItem) {
                ULLog.i(TAG, "onLoadSuccess:" + callId);
                // Stored before the activity check, so it is updated even when the view is then
                // not shown.
                splashShowData = showData;
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onLoadSuccess", getArg()));
                // If the splash activity was released during the load, nothing is shown and the
                // timer is left running, so the skip comes from the timeout instead.
                if (ULSplashActivity.splashActivity == null){
                    return;
                }
                if (splashRequestTimer != null) {
                    ULLog.d(TAG, "定时任务内有回调，取消定时");
                    stopTimer();
                    // The ad is marked opened before the view is built; the skip button sets it
                    // back to false.
                    setOpened(true);
                    showSplashView(ULSplashActivity.splashActivity, dataItem, showData);
                }
            }

            @Override
            public void onLoadFailed(JsonObject showData, String callId, String errorMsg) {
                ULLog.e(TAG, "onLoadFailed:" + errorMsg);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onLoadFailed", getArg(), errorMsg));
                if (ULSplashActivity.splashActivity == null){
                    return;
                }
                if (splashRequestTimer != null) {
                    ULLog.d(TAG, "定时任务内有回调，取消定时");
                    stopTimer();
                    // A failure within the timeout is reported as a skip carrying the error text.
                    ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), errorMsg, showData);
                }
            }
        });
    }

    private void startSplashRequestTimer(JsonObject showData) {
        ULLog.i(TAG, "startSplashRequestTimer: 启动一个定时");

        // Milliseconds the load may take before the request is given up.
        int timeOut = 3000;
        splashRequestTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ULLog.i(TAG, "startSplashRequestTimer: 定时时间到了还未取消");
                // Clearing splashRequestTimer here is what makes any later load callback do
                // nothing.
                stopTimer();
                // The skip is posted to the main thread, even if the splash activity is gone by now.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), "request time is too lang", showData);
                    }
                });
            }
        };
        // The task calls stopTimer on its first run, which cancels the 1 ms repeat, so it fires
        // once, 3000 ms after the start.
        splashRequestTimer.schedule(timerTask, timeOut, 1);
    }

    /**
     * Cancels and clears both the timer and its task. Callers reach it only while
     * splashRequestTimer is set, since both fields are dereferenced without a check.
     */
    private void stopTimer() {
        splashRequestTimer.cancel();
        timerTask.cancel();
        splashRequestTimer = null;
        timerTask = null;
    }

    private void showSplashView(final Activity activity, ULAdvNativeResponseDataItem dataItem, JsonObject showData) {
        // The response is cast to CustomNativeAd, so items handed to this class must carry a
        // response of that type; the log lists its main fields.
        CustomNativeAd response = (CustomNativeAd) dataItem.getResponse();
        ULLog.i(TAG, "native item:" + "\n" +
                response.getTitle() + "\n" +
                response.getDescriptionText() + "\n" +
                response.getIconImageUrl() + "\n" +
                response.getMainImageUrl() + "\n" +
                response.getAdType() + "\n" +
                response.getCallToActionText() + "\n" +
                response.getAdFrom());
        ViewGroup rootView = dataItem.getContainerView();
        // Views are looked up by resource name through CPResourceUtil, so the container layout
        // must hold the ul_native_* ids used here.
        textView = rootView.findViewById(CPResourceUtil.getId(activity, "ul_native_time_text"));
        // Matches the starting value of countdownSeconds; each tick then rewrites the label.
        textView.setText("5s");
        // Starts the countdown, which dismisses the splash after 5 ticks unless skip is pressed
        // first.
        setTimeName();
        TextView skipView = rootView.findViewById(CPResourceUtil.getId(activity, "ul_native_skip_text"));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip cancels the pending countdown tick so it cannot dismiss a second time, then
                // dismisses after a short delay.
                ScheduledManager.getInstance().cancel("setTimeName");
                onNativeSplashAdDismissedDelay();
            }
        });

        RelativeLayout relativeLayout = rootView.findViewById(CPResourceUtil.getId(activity, "ul_native_content_layout"));
        relativeLayout.setVisibility(View.VISIBLE);

        ImageView logoView = rootView.findViewById(CPResourceUtil.getId(activity, "ul_native_logo_image"));
        url = getUrl(response);
        // The logo is loaded from the same URL that is stored in url.
        Glide.with(activity).load(getUrl(response)).into(logoView);
        TextView titleTv = rootView.findViewById(CPResourceUtil.getId(activity, "ul_native_title"));
        title = getTitle(response);
        titleTv.setText(title);
        TextView descTv = rootView.findViewById(CPResourceUtil.getId(activity, "ul_native_desc"));
        desc = getDesc(response);
        descTv.setText(desc);
        targetTitle = getTargetTitle(response);
        ULSplashActivity.setSplashShown(true);
        returnData = new JsonObject();
        returnData.set("title", title);
        returnData.set("desc", desc);
        returnData.set("url", url);
        returnData.set("targetTitle", targetTitle);
        // adSource is always an empty string here.
        returnData.set("adSource", "");
        // An empty click listener makes the root view clickable, so taps on it are consumed
        // without reporting anything; clicks are reported through the click event instead.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The isModuleCheck flag in showData, default false, chooses between sending returnData
        // through dispatchFailMsgToMc and the normal open result plus show lifecycle.
        boolean moduleCheck = ULTool.GetJsonValBoolean(showData, "isModuleCheck", false);
        if (moduleCheck) {
            // 错误信息
            dispatchFailMsgToMc("eventShowToponAdvCallBack", returnData.toString());
        } else {
            ULAdvManager.responseOpenNativeAdvResult(showData, getAdvType(), 1, "load native data success", returnData);
            ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "show adv success", returnData, showData);
        }
    }

    /**
     * Schedules one countdown tick 1 second ahead under the name setTimeName, cancelling any
     * pending one first so only one chain runs.
     */
    private void setTimeName() {
        ScheduledManager.getInstance().cancel("setTimeName");

        SimpleTrigger trigger = new SimpleTrigger("setTimeName", new Date(System.currentTimeMillis() + 1000), new Job() {
            @Override
            public void execute(Trigger trigger) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread because it updates textView. Starting from 5,
                        // the ticks show 4s, 3s, 2s, 1s, 0s. At 0 the count goes back to 5 and the
                        // splash is dismissed about 5 seconds after showing, unless the activity
                        // is paused.
                        countdownSeconds --;
                        textView.setText(countdownSeconds + "s");
                        if (countdownSeconds > 0){
                            setTimeName();
                        }else {
                            countdownSeconds = 5;
                            // When paused, no dismiss happens here, though the count has already
                            // been reset to 5.
                            if (ULSplashActivity.isPaused()){
                                return;
                            }
                            onNativeSplashAdDismissed();
                        }
                    }
                });
            }
        });
        ScheduledManager.getInstance().schedule(trigger);
    }

    // 当开屏广告消失的时候回调
    public void onNativeSplashAdDismissed() {
        // Lets the splash activity move on.
        ULSplashActivity.calcCanJump(true);
    }

    private void onNativeSplashAdDismissedDelay() {
        setOpened(false);
        // Cancelling the pending trigger first means repeated taps on skip give a single dismiss,
        // 200 ms after the last tap.
        ScheduledManager.getInstance().cancel("onNativeSplashAdDismissedDelay");
        SimpleTrigger trigger = new SimpleTrigger("onNativeSplashAdDismissedDelay", new Date(System.currentTimeMillis() + 200), new Job() {
            @Override
            public void execute(Trigger trigger) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onNativeSplashAdDismissed();
                    }
                });
            }
        });
        ScheduledManager.getInstance().schedule(trigger);
    }

    @Override
    protected void receiveMainActivityCreate() {

    }

    @Override
    public void receiveInitState(boolean initState) {
        // initAdv runs only when init succeeded, and runs again on each later true state.
        this.initState = initState;
        if (initState) {
            initAdv();
        }
    }

    @Override
    public void onDisposeModule() {

    }


    @Override
    protected void receiveSetVersion() {

    }
}
