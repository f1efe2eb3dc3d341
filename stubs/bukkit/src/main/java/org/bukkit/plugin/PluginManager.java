// Stand-in for the Bukkit API, not the real one: enables plug-ins and passes events to the
// @EventHandler methods of the listeners they register.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class here, unlike Bukkit's PluginManager interface.
 */
public class PluginManager {
    private record Handler(JavaPlugin plugin, Listener listener, Method method) {
    }

    private final Map<String, JavaPlugin> enabled = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Registers even for a disabled plug-in; Bukkit throws then.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public boolean isPluginEnabled(String name) {
        return enabled.containsKey(name);
    }

    public Collection<JavaPlugin> getPlugins() {
        return new ArrayList<>(enabled.values());
    }

    public void enablePlugin(JavaPlugin plugin) {
        enabled.put(plugin.getName(), plugin);
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            plugin.getLogger().severe("Error occurred while enabling " + plugin.getName() + ": " + e);
            enabled.remove(plugin.getName());
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Runs onDisable even when not enabled; Bukkit skips disabled plug-ins.
        plugin.onDisable();
        enabled.remove(plugin.getName());
    }

    /** Hands the event to each handler of an enabled plug-in whose parameter takes it. */
    public void callEvent(Object event) {
        // Accepts any object, where Bukkit's callEvent takes an Event.
        for (Handler handler : handlers) {
            if (enabled.containsValue(handler.plugin) && handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    handler.plugin.getLogger().severe("Could not pass event to " + handler.method + ": " + e.getCause());
                }
            }
        }
    }
}
