package cn.norrovia.module;

import cn.norrovia.module.sdk.ULAdvToponInter;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RoutingTest extends ToponTestBase {

    @Test
    public void initReachesAdObjectsAndShowEventReachesTheOneOfItsAdvKey() {
        // Two objects of one class differ only by param; a show reaches only the object whose adv
        // key carries that param.
        new ULAdvToponInter("r1");
        new ULAdvToponInter("r2");
        startModule();
        assertTrue(show("Inter", new JsonObject().add("param", "r2")));
        assertEquals(0, told("onAdvObjectLifeCycleShow ULAdvToponInter_r1").size());
        assertEquals(1, told("onAdvObjectLifeCycleShow ULAdvToponInter_r2").size());
    }

    @Test
    public void unknownParamGivesToastAndShowsNothing() {
        new ULAdvToponInter("r1");
        startModule();
        // A param with no ad object gives a toast and shows nothing.
        show("Inter", new JsonObject().add("param", "r9"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该参数无对应的广告对象"));
        assertEquals(0, told("onAdvObjectLifeCycleShow").size());
    }
}
