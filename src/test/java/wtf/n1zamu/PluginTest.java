package wtf.n1zamu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder as the start does, and collects what the server logs.
 */
abstract class PluginTest {
    @TempDir
    File root;
    Server server;
    final List<String> log = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void captureLog() {
        Logger.getLogger("Minecraft").addHandler(handler);
    }

    @AfterEach
    void stopServer() {
        if (server != null) {
            server.stop();
        }
        Logger.getLogger("Minecraft").removeHandler(handler);
    }

    NFurnace enable() throws Exception {
        return enable("WorldEdit", "WorldGuard");
    }

    /** Enables the given hooks and NFurnace, then runs the first tick, as a starting server does. */
    NFurnace enable(String... hooks) throws Exception {
        server = new Server(root);
        NFurnace plugin = (NFurnace) server.start(List.of(hooks));
        server.getScheduler().tick();
        return plugin;
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
        }
    }

    /** A block of this type at x, carrying the type and level tags unless type is null. */
    Block block(int x, Material material, String type, int level) {
        Block block = server.getWorld("world").getBlockAt(x, 64, 0);
        block.setType(material);
        if (type != null) {
            PersistentDataContainer data = ((org.bukkit.block.Container) block.getState()).getPersistentDataContainer();
            data.set(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING, type);
            data.set(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER, level);
        }
        return block;
    }

    static String tags(ItemStack item) {
        return item.getItemMeta().getPersistentDataContainer().toString();
    }
}
