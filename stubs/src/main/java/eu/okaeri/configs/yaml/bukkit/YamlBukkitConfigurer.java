// Stand-in for okaeri-configs' YamlBukkitConfigurer: reads and writes a config file as UTF-8 block YAML through snakeyaml.
package eu.okaeri.configs.yaml.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Uses snakeyaml on files directly, not Bukkit's YamlConfiguration like okaeri-configs' version; a
 * non-map document loads empty.
 */
public class YamlBukkitConfigurer {
    private final Yaml yaml;

    public YamlBukkitConfigurer() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        this.yaml = new Yaml(options);
    }

    public Map<?, ?> load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object data = yaml.load(reader);
            return data instanceof Map ? (Map<?, ?>) data : Map.of();
        }
    }

    public void write(File file, Map<?, ?> data) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            yaml.dump(data, writer);
        }
    }
}
