// Stand-in for Bukkit's PluginManager: enables and disables plugins, registers their @EventHandler methods
// and calls them by priority (MONITOR last; a cancelled event still reaches every handler).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager implements PluginLoader {
    private record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
    }

    private final Logger logger;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Logger logger) {
        this.logger = logger;
    }

    public void addPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Collection<JavaPlugin> getPlugins() {
        return plugins.values();
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    /** As in Bukkit, an enable that throws is logged and the plugin keeps whatever state it reached. */
    public void enablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        Bukkit.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        // Only public methods, inherited ones included, are scanned here; Bukkit also registers
        // the listener class's own non-public handler methods.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method, annotation.priority()));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /** The listeners that hold at least one handler, in the order they were registered. */
    public List<Listener> getListeners() {
        return handlers.stream().map(Handler::listener).distinct().toList();
    }

    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            // @EventHandler's ignoreCancelled is never read here, so such a handler still gets a
            // cancelled event, while Bukkit skips it.
            if (!handler.method().getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException e) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
                        + handler.plugin().getName(), e.getCause());
            }
        }
    }
}
