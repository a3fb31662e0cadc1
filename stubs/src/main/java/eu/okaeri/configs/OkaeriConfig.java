// Stand-in for okaeri-configs' OkaeriConfig: a config's fields are YAML keys by name. Nested configs, maps keyed by
// numbers or enum constants, lists, numbers and strings are converted both ways; nested configs are made through
// Objenesis, since they need no no-argument constructor.
package eu.okaeri.configs;

import eu.okaeri.configs.serdes.OkaeriSerdesPack;
import eu.okaeri.configs.serdes.SerdesRegistry;
import eu.okaeri.configs.yaml.bukkit.YamlBukkitConfigurer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.objenesis.ObjenesisStd;

public abstract class OkaeriConfig {
    private static final ObjenesisStd OBJENESIS = new ObjenesisStd();

    private transient YamlBukkitConfigurer configurer;
    private transient File bindFile;

    public OkaeriConfig withConfigurer(YamlBukkitConfigurer configurer, OkaeriSerdesPack... packs) {
        this.configurer = configurer;
        // The packs go into a registry that is then dropped, so in this stub they change no
        // conversion, unlike okaeri-configs, which registers them with the configurer.
        SerdesRegistry registry = new SerdesRegistry();
        for (OkaeriSerdesPack pack : packs) {
            registry.register(pack);
        }
        return this;
    }

    public OkaeriConfig withBindFile(File bindFile) {
        this.bindFile = bindFile;
        return this;
    }

    /** Writes the current values when the bound file does not exist yet. */
    public OkaeriConfig saveDefaults() {
        return bindFile.exists() ? this : save();
    }

    public OkaeriConfig save() {
        try {
            configurer.write(bindFile, (Map<?, ?>) toYaml(this));
            return this;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot save " + bindFile, e);
        }
    }

    /** Reads every key the file holds into its field; with update, saves again so that missing keys are written. */
    public OkaeriConfig load(boolean update) {
        try {
            read(this, configurer.load(bindFile));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + bindFile, e);
        }
        return update ? save() : this;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void read(Object config, Map<?, ?> data) throws Exception {
        for (Field field : fields(config.getClass())) {
            if (data.containsKey(field.getName())) {
                field.set(config, fromYaml(data.get(field.getName()), field.getGenericType()));
            }
        }
    }

    private static Object toYaml(Object value) throws IllegalAccessException {
        if (value instanceof OkaeriConfig) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Field field : fields(value.getClass())) {
                map.put(field.getName(), toYaml(field.get(value)));
            }
            return map;
        }
        if (value instanceof Map<?, ?> source) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : new TreeMap<>(source).entrySet()) {
                map.put(entry.getKey() instanceof Enum<?> key ? key.name() : entry.getKey(), toYaml(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List<?> source) {
            List<Object> list = new ArrayList<>();
            for (Object element : source) {
                list.add(toYaml(element));
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromYaml(Object raw, Type type) throws Exception {
        Class<?> rawType = (Class<?>) (type instanceof ParameterizedType parameterized ? parameterized.getRawType() : type);
        Type[] arguments = type instanceof ParameterizedType parameterized ? parameterized.getActualTypeArguments() : new Type[0];
        if (raw == null) {
            return null;
        }
        if (OkaeriConfig.class.isAssignableFrom(rawType)) {
            Object config = OBJENESIS.newInstance(rawType);
            read(config, (Map<?, ?>) raw);
            return config;
        }
        if (Map.class.isAssignableFrom(rawType)) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) raw).entrySet()) {
                map.put(fromYaml(entry.getKey(), arguments[0]), fromYaml(entry.getValue(), arguments[1]));
            }
            return map;
        }
        if (List.class.isAssignableFrom(rawType)) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) raw) {
                list.add(fromYaml(element, arguments[0]));
            }
            return list;
        }
        if (rawType.isEnum()) {
            return Enum.valueOf((Class<Enum>) rawType, String.valueOf(raw));
        }
        if (rawType == int.class || rawType == Integer.class) {
            return Integer.valueOf(String.valueOf(raw));
        }
        if (rawType == double.class || rawType == Double.class) {
            return Double.valueOf(String.valueOf(raw));
        }
        return rawType == String.class ? String.valueOf(raw) : raw;
    }
}
