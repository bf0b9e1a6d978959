// Stand-in for the NorroVia host SDK's native item callback: an item's load result.
package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;

public interface ULAdvINativeItemCallBack {
    void onGetItemSuccess(JsonObject gameJson, String param, ULAdvNativeResponseDataItem dataItem);

    void onGetItemFailed(JsonObject gameJson, String param, String errorMsg);
}
