// Stand-in for NeoForge's ModConfigSpec: typed values with defaults, ranges and comments, read from a TOML file
// with NightConfig.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Writes the file with the defaults and comments when absent; a value of the wrong type or out of range reads as its default. */
    public void load(Path file) {
        boolean absent = !Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build()) {
            // An existing file is only read: missing or invalid entries fall back to defaults but
            // are not written back, unlike NeoForge, which corrects and saves the file.
            if (!absent) config.load();
            for (ConfigValue<?> v : values) {
                if (absent) {
                    config.set(v.path, v.defaultValue);
                    config.setComment(v.path, v.comment);
                } else {
                    v.load(config.get(v.path));
                }
            }
            if (absent) config.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(this, name, defaultValue, v -> defaultValue.getClass().isInstance(v) ? (T) v : null));
        }

        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            return add(new LongValue(this, name, defaultValue, v -> v instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.longValue() : null));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(this, name, defaultValue, v -> v instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> check;
        private T value;

        ConfigValue(Builder builder, String name, T defaultValue, Function<Object, T> check) {
            this.path = new ArrayList<>(builder.path);
            this.path.add(name);
            this.defaultValue = defaultValue;
            this.comment = builder.comment;
            this.check = check;
        }

        void load(Object raw) {
            value = raw == null ? null : check.apply(raw);
        }

        @Override
        public T get() {
            // Before load this gives the default, whereas NeoForge throws when a value is read
            // before its config is loaded.
            return value == null ? defaultValue : value;
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(Builder builder, String name, Long defaultValue, Function<Object, Long> check) {
            super(builder, name, defaultValue, check);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, Integer defaultValue, Function<Object, Integer> check) {
            super(builder, name, defaultValue, check);
        }
    }
}
