/*
 * Bootstraps the plugin: it checks that both hooks report themselves initialized, then creates the
 * two persistent-data keys and loads the brewing-stand and furnace YAML configurations from the
 * data folder. The same configuration objects go to the give command and to every listener, so
 * they all share one copy of the settings. It then starts the brew and smelt event threads and
 * schedules an hourly wipe of the static caches held by the two inventory listeners. The static
 * instance and the keys are set here, and the give command reads both of them through getINSTANCE.
 */
package wtf.n1zamu;

import java.util.Arrays;

import lombok.AccessLevel;
import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;
import org.checkerframework.checker.nullness.qual.NonNull;

import wtf.n1zamu.command.FurnaceGiveCommand;
import wtf.n1zamu.configuration.BrewingStandConfiguration;
import wtf.n1zamu.configuration.FurnaceConfiguration;
import wtf.n1zamu.configuration.impl.ConfigurationLoader;
import wtf.n1zamu.events.impl.BrewStartEvent;
import wtf.n1zamu.events.impl.SmeltStartEvent;
import wtf.n1zamu.events.impl.listener.BrewingStandInventoryListener;
import wtf.n1zamu.events.impl.listener.FurnaceInventoryListener;
import wtf.n1zamu.hook.impl.WEditHook;
import wtf.n1zamu.hook.impl.WGHook;
import wtf.n1zamu.listener.ActionListener;
import wtf.n1zamu.listener.BrewingStandListener;
import wtf.n1zamu.listener.FurnaceListener;

public final class NFurnace extends JavaPlugin {
    /**
     * Stays null until onEnable runs; other classes, such as the give command, read it statically
     * to reach the plugin's keys.
     */
    @Getter(AccessLevel.PUBLIC)
    private static NFurnace INSTANCE;

    @Getter(AccessLevel.PUBLIC)
    @NonNull
    private NamespacedKey UNIQUE_BLOCK;

    @Getter(AccessLevel.PUBLIC)
    @NonNull
    private NamespacedKey UNIQUE_BLOCK_LEVEL;

    public void onEnable() {
        INSTANCE = this;
        Arrays.asList(
                new WEditHook(),
                new WGHook()
        ).forEach(hook -> {
            // A missing hook disables the plugin, but the loop carries on, so if both hooks are
            // absent each one is logged.
            if (!hook.isInitialized()) {
                this.getPluginLoader().disablePlugin(this);
                this.getLogger().info("[NFurnace] Не обнаружен плагин " + hook.getName());
            }
        });
        // After disablePlugin the plugin reports itself as not enabled, so this return skips the
        // key, configuration, command and listener setup.
        if (!this.isEnabled()) {
            return;
        }
        this.getLogger().info("=====NFurnace loaded successfully=====");
        // Both keys are namespaced by this plugin; items made by the give command store the block
        // type under the first key and the level under the second.
        this.setUNIQUE_BLOCK(new NamespacedKey(this, "nFurnace-block"));
        this.setUNIQUE_BLOCK_LEVEL(new NamespacedKey(this, "nFurnace-level"));

        ConfigurationLoader configurationLoader = new ConfigurationLoader(this.getDataFolder());
        // configuration
        BrewingStandConfiguration brewingStandConfiguration = configurationLoader.load("brewings-configuration.yml", BrewingStandConfiguration.class);
        FurnaceConfiguration furnaceConfiguration = configurationLoader.load("furnace-configuration.yml", FurnaceConfiguration.class);
        //registration
        FurnaceGiveCommand giveCommand = new FurnaceGiveCommand(brewingStandConfiguration, furnaceConfiguration);
        // getCommand looks up the command declared for this plugin; one object handles both
        // execution and tab completion.
        this.getCommand("nFurnace").setExecutor(giveCommand);
        this.getCommand("nFurnace").setTabCompleter(giveCommand);
        Arrays.asList(
                new ActionListener(brewingStandConfiguration, furnaceConfiguration),
                new FurnaceListener(furnaceConfiguration),
                new BrewingStandListener(brewingStandConfiguration),
                new FurnaceInventoryListener(furnaceConfiguration),
                new BrewingStandInventoryListener(brewingStandConfiguration)).forEach(listener -> {
                    this.getServer().getPluginManager().registerEvents(listener, this);
                }
        );

        Arrays.asList(
                new BrewStartEvent(null),
                new SmeltStartEvent(null)
        ).forEach(event -> event.startEventThread());

        // clear the inventory caches once an hour
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            // Runs once at start (delay 0) and then every 20*60*60 = 72000 ticks, which at 20
            // ticks per second is one hour.
            BrewingStandInventoryListener.brewingStands.clear();
            FurnaceInventoryListener.furnaces.clear();
            Bukkit.getLogger().info("[NFurnace] Кэш очищен!");
        }, 0, 20 * 60 * 60);
    }

    public void onDisable() {
        this.getLogger().info("=====NFurnace unloaded successfully=====");
    }

    public void setUNIQUE_BLOCK(@NonNull NamespacedKey UNIQUE_BLOCK) {
        this.UNIQUE_BLOCK = UNIQUE_BLOCK;
    }

    public void setUNIQUE_BLOCK_LEVEL(@NonNull NamespacedKey UNIQUE_BLOCK_LEVEL) {
        this.UNIQUE_BLOCK_LEVEL = UNIQUE_BLOCK_LEVEL;
    }
}
