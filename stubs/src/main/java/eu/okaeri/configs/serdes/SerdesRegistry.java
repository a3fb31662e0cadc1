// Stand-in for okaeri-configs' SerdesRegistry: it lets each pack register its serializers.
package eu.okaeri.configs.serdes;

public class SerdesRegistry {
    public void register(OkaeriSerdesPack pack) {
        pack.register(this);
    }
}
