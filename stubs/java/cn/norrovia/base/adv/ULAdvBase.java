// Stand-in for the NorroVia host SDK's ad module base, which the host creates and starts.
package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;

public abstract class ULAdvBase {
    public abstract void addListener();

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract String onJsonAPI(String s);

    public abstract String onJsonRpcCall(String s);

    public abstract JsonObject onResultChannelInfo(JsonObject jsonObject);

    public abstract void notifyInitState(boolean initResult);
}
