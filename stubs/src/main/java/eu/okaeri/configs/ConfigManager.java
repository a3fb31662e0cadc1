// Stand-in for okaeri-configs' ConfigManager: creates a config through its no-argument constructor and hands it to an initializer.
package eu.okaeri.configs;

import java.util.function.Consumer;

public final class ConfigManager {
    private ConfigManager() {
    }

    public static <T extends OkaeriConfig> T create(Class<T> type, Consumer<OkaeriConfig> initializer) {
        try {
            T config = type.getDeclaredConstructor().newInstance();
            initializer.accept(config);
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
