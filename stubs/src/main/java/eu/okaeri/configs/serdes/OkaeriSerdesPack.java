// Stand-in for okaeri-configs' OkaeriSerdesPack: a set of serializers that registers itself.
package eu.okaeri.configs.serdes;

public interface OkaeriSerdesPack {
    void register(SerdesRegistry registry);
}
