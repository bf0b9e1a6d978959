// Stand-in for the NorroVia host SDK's event bus: named listeners, higher priority first.
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ULEventDispatcher {
    private static final ULEventDispatcher instance = new ULEventDispatcher();

    /** Event name to its listeners, highest priority first. */
    public final HashMap<String, List<Listener>> eventsMap = new HashMap<>();

    public static ULEventDispatcher getInstance() {
        return instance;
    }

    public void addEventListener(String name, int priority, ULEvent.EventCallBack callBack) {
        List<Listener> listeners = eventsMap.get(name);
        if (listeners == null) {
            listeners = new ArrayList<>();
            eventsMap.put(name, listeners);
        }
        int index = 0;
        while (index < listeners.size() && listeners.get(index).priority >= priority) {
            index++;
        }
        listeners.add(index, new Listener(priority, callBack));
    }

    /** Returns false when nothing listens for the name; else calls the listeners until one stops the event. */
    public boolean dispatchEventWith(String name, Object data) {
        List<Listener> listeners = eventsMap.get(name);
        if (listeners == null || listeners.isEmpty()) {
            return false;
        }
        ULEvent event = new ULEvent(data);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.callBack.callEvent(event);
            if (event.stopped) {
                break;
            }
        }
        return true;
    }

    public static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }
}
