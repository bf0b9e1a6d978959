// Stand-in for the NorroVia host SDK's native item: loads native ads for one placement.
package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;

public interface ULAdvINativeObjectItem {
    void load(JsonObject gameJson);

    void onDispose();
}
