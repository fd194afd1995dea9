/*
 * Tests text against user-configured command aliases read as JSON lists from the main store. Both
 * methods parse the list on every call and match case-insensitively by substring, so alias "reg"
 * also matches "/register".
 */
package net.valvilor.chat;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import net.valvilor.AutoLoginMod;

public class TextCheker {


    public static boolean containsRegister(String text) {
        if (text == null) return false;

        String json = AutoLoginMod.MAIN_CONFIG.get("reg_alias");
        if (json == null || json.isEmpty()) return false;

        // Guava's TypeToken subclass keeps the List<String> type argument for Gson.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> aliases = new Gson().fromJson(json, listType);

        // A list that parses to null, or has no non-null entry found in the text, gives false.
        // Example: "Please /REGISTER" lowercases to text containing "register".
        if (aliases == null) return false;

        String lowerText = text.toLowerCase();
        return aliases.stream()
                .filter(Objects::nonNull)
                .anyMatch(alias -> lowerText.contains(alias.toLowerCase()));
    }

    public static boolean containsLogin(String text) {
        if (text == null) return false;

        String json = AutoLoginMod.MAIN_CONFIG.get("login_alias");
        if (json == null || json.isEmpty()) return false;

        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> aliases = new Gson().fromJson(json, listType);

        if (aliases == null) return false;

        String lowerText = text.toLowerCase();
        return aliases.stream()
                .filter(Objects::nonNull)
                .anyMatch(alias -> lowerText.contains(alias.toLowerCase()));
    }
}
