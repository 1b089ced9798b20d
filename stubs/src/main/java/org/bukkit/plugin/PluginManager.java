// Stand-in for the Bukkit API's PluginManager: delivers events to the listeners' @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Handler> handlers = new ArrayList<>();

    public synchronized void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods count; Bukkit also finds the listener class's own non-public
        // handlers.
        for (Method m : listener.getClass().getMethods()) {
            EventHandler annotation = m.getAnnotation(EventHandler.class);
            if (annotation != null && m.getParameterCount() == 1) {
                m.setAccessible(true);
                handlers.add(new Handler(listener, m, annotation));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.annotation.priority()));
    }

    // Calls every handler whose parameter type takes this event, in priority order.
    public void callEvent(Object event) {
        List<Handler> all;
        synchronized (this) {
            all = new ArrayList<>(handlers);
        }
        // Runs on whatever thread calls; Bukkit rejects a synchronous event fired off the server
        // thread.
        for (Handler h : all) {
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException e) {
                    System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + h.method);
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static class Handler {
        final Listener listener;
        final Method method;
        final EventHandler annotation;

        Handler(Listener listener, Method method, EventHandler annotation) {
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }
}
