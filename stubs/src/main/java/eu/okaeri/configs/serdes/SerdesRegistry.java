// Stand-in for okaeri-configs' SerdesRegistry: it lets each pack register itself and remembers the packs.
package eu.okaeri.configs.serdes;

import java.util.ArrayList;
import java.util.List;

public class SerdesRegistry {
    private final List<OkaeriSerdesPack> packs = new ArrayList<>();

    public void register(OkaeriSerdesPack pack) {
        packs.add(pack);
        pack.register(this);
    }

    public List<OkaeriSerdesPack> getPacks() {
        return packs;
    }
}
