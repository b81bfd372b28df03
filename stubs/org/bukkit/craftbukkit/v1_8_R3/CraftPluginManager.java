// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class CraftPluginManager implements PluginManager {

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Registers handlers of a disabled plugin too, unlike Bukkit, which throws
        // IllegalPluginAccessException.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                CraftServer.log("Invalid event handler in " + plugin.getName() + ": " + method, null);
                continue;
            }
            method.setAccessible(true);
            registrations.add(new Registration(plugin, listener, method, method.getParameterTypes()[0]));
        }
    }

    @Override
    public void callEvent(Event event) {
        // Calls handlers in registration order and ignores EventHandler priority and
        // ignoreCancelled, unlike Bukkit, which orders handlers by EventPriority and skips
        // ignoreCancelled handlers for cancelled events.
        for (Registration registration : registrations) {
            if (!registration.type.isInstance(event)) continue;
            try {
                registration.method.invoke(registration.listener, event);
            } catch (InvocationTargetException e) {
                CraftServer.log("Handler of " + event.getClass().getSimpleName() + " in " + registration.plugin.getName() + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                CraftServer.log("Handler of " + event.getClass().getSimpleName() + " in " + registration.plugin.getName() + " failed", e);
            }
        }
    }

    public void unregisterAll(Plugin plugin) {
        registrations.removeIf(registration -> registration.plugin == plugin);
    }

    private static final class Registration {

        private final Plugin plugin;
        private final Listener listener;
        private final Method method;
        private final Class<?> type;

        private Registration(Plugin plugin, Listener listener, Method method, Class<?> type) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.type = type;
        }
    }
}
