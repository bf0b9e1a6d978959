// Stand-in for the NorroVia host SDK's native manager: per placement a provider and one item, the
// pending requests, and the loaded ads bound to the game's advId.
package cn.norrovia.base.adv;

import android.app.Activity;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;

import cn.norrovia.utils.ULTool;

public class ULAdvNativeManager {
    private final HashMap<String, ULAdvINativeItemProvider> providers = new HashMap<>();
    private final HashMap<String, ULAdvINativeObjectItem> items = new HashMap<>();
    private final IdentityHashMap<JsonObject, ULAdvINativeCallBack> requests = new IdentityHashMap<>();
    private final HashMap<String, ULAdvNativeResponseDataItem> boundResponses = new HashMap<>();
    private final HashMap<String, ULAdvNativeResponseDataItem> usingItems = new HashMap<>();

    private final ULAdvINativeItemCallBack itemCallBack = new ULAdvINativeItemCallBack() {
        @Override
        public void onGetItemSuccess(JsonObject gameJson, String param, ULAdvNativeResponseDataItem dataItem) {
            String advId = ULTool.GetJsonVal(gameJson, "advId", "");
            boundResponses.put(advId, dataItem);
            usingItems.put(advId, dataItem);
            ULAdvINativeCallBack callBack = requests.remove(gameJson);
            if (callBack != null) {
                callBack.onLoadSuccess(gameJson, param, dataItem);
            }
        }

        @Override
        public void onGetItemFailed(JsonObject gameJson, String param, String errorMsg) {
            ULAdvINativeCallBack callBack = requests.remove(gameJson);
            if (callBack != null) {
                callBack.onLoadFailed(gameJson, param, errorMsg);
            }
        }
    };

    public void bindNativeObjectItem(String param, ULAdvINativeItemProvider provider) {
        providers.put(param, provider);
    }

    public ULAdvINativeItemProvider getProviderByParam(String param) {
        return providers.get(param);
    }

    public ULAdvINativeObjectItem getObjectItemByParam(String param) {
        return items.get(param);
    }

    public void getAdvItem(Activity activity, String param, JsonObject gameJson, ULAdvINativeCallBack callBack) {
        ULAdvINativeItemProvider provider = providers.get(param);
        if (provider == null) {
            callBack.onLoadFailed(gameJson, param, "no native provider for " + param);
            return;
        }
        ULAdvINativeObjectItem item = items.get(param);
        if (item == null) {
            item = provider.getItem(activity, param, itemCallBack);
            items.put(param, item);
        }
        requests.put(gameJson, callBack);
        item.load(gameJson);
    }

    /** The ad bound to advId, which stays bound; null when none is. */
    public ULAdvNativeResponseDataItem pollBindResponse(String advId) {
        return boundResponses.get(advId);
    }

    public void unBindResponse(String advId, ULAdvNativeResponseDataItem dataItem) {
        if (dataItem != null && boundResponses.get(advId) == dataItem) {
            boundResponses.remove(advId);
        }
    }

    public void unBindResponseAll(ULAdvNativeResponseDataItem dataItem) {
        Iterator<ULAdvNativeResponseDataItem> bound = boundResponses.values().iterator();
        while (bound.hasNext()) {
            if (bound.next() == dataItem) {
                bound.remove();
            }
        }
    }

    public ULAdvNativeResponseDataItem pollUsingItem(String advId) {
        return usingItems.remove(advId);
    }

    public interface ULAdvINativeCallBack {
        void onLoadSuccess(JsonObject gameJson, String param, ULAdvNativeResponseDataItem dataItem);

        void onLoadFailed(JsonObject gameJson, String param, String errorMsg);
    }
}
