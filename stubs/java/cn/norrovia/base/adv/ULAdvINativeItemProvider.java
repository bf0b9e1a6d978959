// Stand-in for the NorroVia host SDK's native item provider: makes the item of a placement.
package cn.norrovia.base.adv;

import android.app.Activity;

public interface ULAdvINativeItemProvider {
    ULAdvINativeObjectItem getItem(Activity activity, String param, ULAdvINativeItemCallBack callBack);
}
