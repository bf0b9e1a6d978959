// Stand-in for the NorroVia host SDK's ad manager: keeps the ad objects, and tells the game each report
// by one log line, tag "ULAdvManager".
package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

import cn.norrovia.base.ULLog;

public class ULAdvManager {
    private static final String TAG = "ULAdvManager";

    public enum typeExp {banner, inter, splash}

    public enum oldTypeExp {interstitial}

    /** Main class name to the ad objects registered under it. */
    public static final HashMap<String, ArrayList<ULAdvObjectBase>> mainName_2_advObjectList = new HashMap<>();
    private static final HashMap<String, ULAdvObjectBase> advKey_2_advObject = new HashMap<>();
    private static final HashMap<String, Integer> advKey_2_failCount = new HashMap<>();

    static void register(ULAdvObjectBase advObject) {
        advKey_2_advObject.put(advObject.getAdvKey(), advObject);
        ArrayList<ULAdvObjectBase> list = mainName_2_advObjectList.get(advObject.getMainClassName());
        if (list == null) {
            list = new ArrayList<>();
            mainName_2_advObjectList.put(advObject.getMainClassName(), list);
        }
        list.add(advObject);
    }

    public static ULAdvObjectBase getAdvObjectByAdvKey(String advKey) {
        return advKey_2_advObject.get(advKey);
    }

    public static void addAdvFailCount(String advKey) {
        advKey_2_failCount.put(advKey, getAdvFailCount(advKey) + 1);
    }

    static int getAdvFailCount(String advKey) {
        Integer count = advKey_2_failCount.get(advKey);
        return count == null ? 0 : count;
    }

    /** The game's close of a native ad, by advKey. */
    public static void closeNativeAdv(String advKey, JsonValue data) {
        ((ULAdvNativeObjectBase) getAdvObjectByAdvKey(advKey)).closeNativeAdv(data);
    }

    /** The game's click on a native ad, by advKey. */
    public static void clickNativeAdv(String advKey, JsonValue data) {
        ((ULAdvNativeObjectBase) getAdvObjectByAdvKey(advKey)).clickNativeAdv(data);
    }

    private static void tell(String call, Object... parts) {
        StringBuilder line = new StringBuilder(call);
        for (Object part : parts) {
            line.append(' ').append(part);
        }
        ULLog.i(TAG, line.toString());
    }

    public static void onAdvObjectLifeCycleRequest(String advKey) {
        tell("onAdvObjectLifeCycleRequest", advKey);
    }

    public static void onAdvObjectLifeCycleShow(String advKey, String msg, JsonObject data, JsonObject showData) {
        tell("onAdvObjectLifeCycleShow", advKey, msg, data, showData);
    }

    public static void onAdvObjectLifeCycleClose(String advKey, JsonObject showData) {
        tell("onAdvObjectLifeCycleClose", advKey, showData);
    }

    public static void onAdvObjectLifeCycleClose(String advKey, JsonObject data, JsonObject showData) {
        tell("onAdvObjectLifeCycleClose", advKey, data, showData);
    }

    public static void onAdvObjectLifeCycleClick(String advKey, String msg, JsonObject data, JsonObject showData) {
        tell("onAdvObjectLifeCycleClick", advKey, msg, data, showData);
    }

    public static void onAdvObjectLifeCycleSkip(String advKey, String msg, JsonObject showData) {
        tell("onAdvObjectLifeCycleSkip", advKey, msg, showData);
    }

    public static void responseOpenNativeAdvResult(JsonObject showData, String advType, int code, String msg, JsonObject data) {
        tell("responseOpenNativeAdvResult", code, advType, msg, data, showData);
    }

    public static void responseClickNativeAdvResult(JsonObject data, int code, String msg) {
        tell("responseClickNativeAdvResult", code, msg, data);
    }

    public static void responseCloseNativeAdvResult(JsonObject data, int code, String msg) {
        tell("responseCloseNativeAdvResult", code, msg, data);
    }

    public static void responseCloseAdvResult(JsonValue data, int code, String msg) {
        tell("responseCloseAdvResult", code, msg, data);
    }

    public static void pauseSound() {
        tell("pauseSound");
    }

    public static void resumeSound() {
        tell("resumeSound");
    }
}
