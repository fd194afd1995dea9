/*
 * Holds the mod's shared state: two JSON-backed stores, a password encryptor and the config key
 * binding, all created when the class first loads. init seeds defaults into the main store, which
 * other classes then read by key.
 */
package net.valvilor;

import com.google.gson.Gson;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.valvilor.config.ConfigData;
import net.valvilor.config.ModConfig;
import net.valvilor.encrypt.PasswordEncryptor;
import net.minecraft.client.KeyMapping;

public final class AutoLoginMod {
    public static final String MOD_ID = "autlog";
    public static final ModConfig<String> MAIN_CONFIG = new ModConfig<>(
            "autologin_main.json",
            String.class
    );
    public static final ModConfig<ConfigData> DATA_CONFIG = new ModConfig<>(
            "autologin_data.json",
            ConfigData.class
    );
    public static final PasswordEncryptor PASSWORD_ENCRYPTOR = PasswordEncryptor.get();
    public static final KeyMapping CONFIG_KEY = new KeyMapping("key.autologin.config", InputConstants.KEY_U, "key.categories.autologin");

    public static void init() {
        initConfig();
    }

    /**
     * Runs only while the main store has no entries, so user edits are never replaced; each set
     * rewrites the file, and list values are kept as JSON text inside the string map.
     */
    public static void initConfig() {
        if (MAIN_CONFIG.isEmpty()) {
            MAIN_CONFIG.set("login_alias", new Gson().toJson(List.of("login")));
            MAIN_CONFIG.set("auto_reg", String.valueOf(true));
            MAIN_CONFIG.set("auto_reg_password", PASSWORD_ENCRYPTOR.encrypt("12345678"));
            MAIN_CONFIG.set("key_path", "config/autologin.key");
            MAIN_CONFIG.set("reg_alias", new Gson().toJson(List.of("register", "reg")));
        }
    }
}
