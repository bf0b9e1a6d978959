// Stand-in for the NorroVia host SDK's config: the host config JSON, which the host sets.
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

public class ULConfig {
    private static JsonObject configJsonObject = new JsonObject();

    public static JsonObject getConfigJsonObject() {
        return configJsonObject;
    }

    public static void setConfigJsonObject(JsonObject jsonObject) {
        configJsonObject = jsonObject;
    }
}
