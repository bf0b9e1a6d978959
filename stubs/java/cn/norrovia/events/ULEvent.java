// Stand-in for the NorroVia host SDK's event: carries its data and can stop its dispatch.
package cn.norrovia.events;

public class ULEvent {
    public final Object data;
    boolean stopped;

    public ULEvent(Object data) {
        this.data = data;
    }

    public void stopImmediatePropagation() {
        stopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
