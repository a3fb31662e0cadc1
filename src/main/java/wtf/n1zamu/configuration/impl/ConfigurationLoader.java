/*
 * Builds okaeri config objects backed by YAML files inside a fixed data folder. load asks
 * ConfigManager for an instance of the requested class and passes it an initializer that calls
 * loadConfig. loadConfig attaches a Bukkit YAML configurer with Bukkit serializers, binds the
 * named file, writes defaults and then loads the file.
 */
package wtf.n1zamu.configuration.impl;

import eu.okaeri.configs.ConfigManager;
import eu.okaeri.configs.OkaeriConfig;
import eu.okaeri.configs.serdes.OkaeriSerdesPack;
import eu.okaeri.configs.serdes.SerdesRegistry;
import eu.okaeri.configs.yaml.bukkit.YamlBukkitConfigurer;
import eu.okaeri.configs.yaml.bukkit.serdes.SerdesBukkit;

import java.io.File;

import org.checkerframework.checker.nullness.qual.NonNull;

import wtf.n1zamu.configuration.IConfigurationLoader;

/**
 * This class is used to load the configuration into a java object.
 */

public final class ConfigurationLoader implements IConfigurationLoader {

    private final File dataFolder;

    /**
     * The folder is checked once here, so every later load can resolve its file against it without
     * checking again.
     */
    public ConfigurationLoader(final File dataFolder) {
        if (dataFolder == null) {
            throw new IllegalArgumentException("dataFolder cannot be null");
        }
        this.dataFolder = dataFolder;
    }

    @Override
    public <T extends OkaeriConfig> @NonNull T load(
            @NonNull final String name,
            @NonNull final Class<T> tClass
    ) {
        // ConfigManager.create builds the instance and runs the lambda on it, so the file is bound
        // and read before the object is returned.
        final T configInstance = ConfigManager.create(tClass, (config) -> loadConfig(this, name, config));
        if (configInstance == null) {
            throw new IllegalStateException("Failed to create config instance");
        }
        return configInstance;
    }

    private static void registerSerdes(
            @NonNull final SerdesRegistry registry
    ) {
        if (registry == null) {
            throw new IllegalArgumentException("registry cannot be null");
        }
        // SerdesBukkit adds serializers for Bukkit types, so such fields in a config class can be
        // read and written.
        registry.register(new SerdesBukkit());
    }

    private static void loadConfig(
            @NonNull final ConfigurationLoader loader,
            @NonNull final String fileName,
            @NonNull final OkaeriConfig config
    ) {
        if (loader == null) {
            throw new IllegalArgumentException("loader cannot be null");
        }
        if (fileName == null) {
            throw new IllegalArgumentException("fileName cannot be null");
        }
        // A method reference satisfies the pack interface, so registerSerdes runs against the
        // registry of the configurer it is attached with.
        final OkaeriSerdesPack[] serdesPacks = {ConfigurationLoader::registerSerdes};
        config.withConfigurer(new YamlBukkitConfigurer(), serdesPacks);
        config.withBindFile(new File(loader.dataFolder, fileName));
        // Configurer and bind file must be set first, because saving defaults and loading both go
        // through them. The name is resolved relative to dataFolder, so "config.yml" becomes
        // dataFolder/config.yml.
        config.saveDefaults();
        config.load(true);
    }
}
