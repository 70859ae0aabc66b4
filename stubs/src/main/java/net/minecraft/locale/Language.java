// Stand-in for Minecraft's Language: the English strings the host loads from assets/*/lang/en_us.json.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> strings = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public void putAll(Map<String, String> entries) {
        strings.putAll(entries);
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
