// Stand-in for the NorroVia host SDK's native ad object base: the game's click and close come through ULAdvManager.
package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public abstract class ULAdvNativeObjectBase extends ULAdvObjectBase {
    private boolean nativeShowState;
    private JsonObject nativeData;

    public ULAdvNativeObjectBase(String arg, String advType, String advKey) {
        super(arg, advType, advKey);
    }

    public void setNativeShowState(boolean nativeShowState) {
        this.nativeShowState = nativeShowState;
    }

    public void setNativeData(JsonObject nativeData) {
        this.nativeData = nativeData;
    }

    protected abstract void closeNativeAdv(JsonValue data);

    protected abstract void clickNativeAdv(JsonValue data);
}
