// Stand-in for okaeri-configs' SerdesBukkit: the Bukkit types' serializers; the plugin's configurations hold no
// Bukkit types, so it registers none.
package eu.okaeri.configs.yaml.bukkit.serdes;

import eu.okaeri.configs.serdes.OkaeriSerdesPack;
import eu.okaeri.configs.serdes.SerdesRegistry;

public class SerdesBukkit implements OkaeriSerdesPack {
    @Override
    public void register(SerdesRegistry registry) {
    }
}
