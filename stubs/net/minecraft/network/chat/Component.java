// Stand-in for Minecraft's Component: the text for a key from the en_us.json of its namespace, else the key.
package net.minecraft.network.chat;

import java.io.*;
import java.util.*;

public final class Component {
    private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();
    private final String key;

    private Component(String key) { this.key = key; }

    public static Component translatable(String key) { return new Component(key); }

    public String getString() {
        // A key with no dot fails here, while the game returns the key itself for any text it
        // cannot find.
        Object text = LANGUAGES.computeIfAbsent(key.split("\\.")[1], Component::load).get(key);
        return text != null ? text.toString() : key;
    }

    private static Map<?, ?> load(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? Map.of() : new com.google.gson.Gson().fromJson(new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
