// Stand-in for the NorroVia host SDK's ad object base: registration, load state and lifecycle reports.
package cn.norrovia.base.adv;

import android.os.Handler;
import android.os.Looper;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import cn.norrovia.events.ULEventDispatcher;

public abstract class ULAdvObjectBase {
    protected boolean initState;
    protected boolean isInit;
    /** 1 ready, 2 loading, 3 failed. */
    protected int preLoadState;
    protected String onLoadFailMsg = "";

    private final String arg;
    private final String advType;
    private final String advKey;
    private String statisticsAdvertiser;
    private String statisticsType;
    private boolean opened;
    private JsonObject showData;

    public ULAdvObjectBase(String arg, String advType, String advKey) {
        this.arg = arg;
        this.advType = advType;
        this.advKey = advKey;
        this.statisticsType = advType;
        ULAdvManager.register(this);
    }

    public String getArg() {
        return arg;
    }

    public String getAdvKey() {
        return advKey;
    }

    public String getAdvType() {
        return advType;
    }

    public void setStatisticsAdvertiser(String statisticsAdvertiser) {
        this.statisticsAdvertiser = statisticsAdvertiser;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }

    public void setPreLoadState(int preLoadState) {
        this.preLoadState = preLoadState;
    }

    public void preLoadAdv() {
        setPreLoadState(2);
        loadAdv();
    }

    /** Loads again after a delay that grows with this advKey's fail count. */
    public void reLoadAdv() {
        long delay = 5000L * ULAdvManager.getAdvFailCount(advKey);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preLoadAdv();
            }
        }, delay);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setShowData(JsonObject showData) {
        this.showData = showData;
    }

    public JsonObject getShowData() {
        return showData;
    }

    public void advSkip(JsonObject showData, String msg) {
        ULAdvManager.onAdvObjectLifeCycleSkip(advKey, msg, showData);
    }

    public void dispatchFailMsgToMc(String eventName, String msg) {
        ULEventDispatcher.getInstance().dispatchEventWith(eventName, msg);
    }

    public void receiveMainClassInitState(boolean initResult) {
        receiveInitState(initResult);
    }

    public abstract String getMainClassName();

    protected abstract void initAdv();

    protected abstract void loadAdv();

    protected abstract void receiveSetVersion();

    protected abstract void receiveMainActivityCreate();

    public abstract void receiveInitState(boolean initState);

    public abstract void showAdv(JsonObject showData);

    public abstract void closeAdv(JsonValue arg);

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract String onJsonAPI(String s);

    public abstract String onJsonRpcCall(String s);

    public abstract JsonObject onResultChannelInfo(JsonObject jsonObject);
}
