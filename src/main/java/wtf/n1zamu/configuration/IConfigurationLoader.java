/*
 * Defines a contract for loading a config of the requested OkaeriConfig subtype from the given
 * path.
 */
package wtf.n1zamu.configuration;

import eu.okaeri.configs.OkaeriConfig;

import org.jetbrains.annotations.NotNull;

public interface IConfigurationLoader {

    @NotNull <T extends OkaeriConfig> T load(@NotNull String path, @NotNull Class<T> configuration);

}
