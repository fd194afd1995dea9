/*
 * Edits the main settings: login and register aliases, the auto-registration password and toggle,
 * and the key path. init fills the fields from the store, decrypting the password; Save writes
 * them back and returns to the parent, Servers saves and opens ConfigListScreen, Cancel leaves
 * without writing. Lists show as comma-separated text and are stored as JSON arrays.
 */
package net.valvilor.screen;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.valvilor.AutoLoginMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AutoLoginConfigScreen extends Screen {
    private Screen parent;
    private EditBox loginAliasField;
    private EditBox regAliasField;
    private EditBox passwordField;
    private EditBox keyPathField;
    private boolean autoReg;
    /**
     * Set when the stored password could not be decrypted, so save can keep it instead of
     * overwriting it with an empty field.
     */
    private boolean passwordUnreadable;

    public AutoLoginConfigScreen(Screen parent) {
        super(Component.nullToEmpty("AutoLogin Config"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // 加载当前配置
        autoReg = Boolean.parseBoolean(AutoLoginMod.MAIN_CONFIG.get("auto_reg"));

        int centerX = this.width / 2;
        // Fields start at y=40 and step by 30; render draws each label 9 pixels above using the
        // same sequence, so both must change together.
        int y = 40;

        // 登录别名输入框
        loginAliasField = new EditBox(font, centerX - 100, y, 200, 20, Component.nullToEmpty("Login Aliases"));
        loginAliasField.setValue(loadList("login_alias"));
        addRenderableWidget(loginAliasField);

        y += 30;

        // 注册别名输入框
        regAliasField = new EditBox(font, centerX - 100, y, 200, 20, Component.nullToEmpty("Register Aliases"));
        regAliasField.setValue(loadList("reg_alias"));
        addRenderableWidget(regAliasField);

        y += 30;

        // 密码输入框
        passwordField = new EditBox(font, centerX - 100, y, 200, 20, Component.nullToEmpty("Auto Reg Password"));
        // Reset before decrypt, which sets it on failure, so reopening the screen re-evaluates it.
        passwordUnreadable = false;
        passwordField.setValue(decrypt(AutoLoginMod.MAIN_CONFIG.get("auto_reg_password")));
        addRenderableWidget(passwordField);

        y += 30;

        // 密钥路径输入框
        keyPathField = new EditBox(font, centerX - 100, y, 200, 20, Component.nullToEmpty("Key Path"));
        keyPathField.setValue(AutoLoginMod.MAIN_CONFIG.get("key_path"));
        addRenderableWidget(keyPathField);

        y += 30;

        // 自动注册开关
        addRenderableWidget(Button.builder(
                Component.nullToEmpty("Toggle AutoReg: " + getAutoRegLabel()),
                btn -> {
                    autoReg = !autoReg;
                    btn.setMessage(Component.nullToEmpty("Toggle AutoReg: " + getAutoRegLabel()));
                }).pos(centerX - 100, y).size(200, 20).build());

        y += 30;

        // 保存按钮
        addRenderableWidget(Button.builder(
                Component.nullToEmpty("Save"),
                btn -> {
                    save();
                    // A null parent closes all screens back to the game.
                    minecraft.setScreen(parent);
                }).pos(centerX - 100, y).size(95, 20).build());

        // Sits right of Cancel at centerX+110; saving first keeps the edits made here when moving
        // to the list.
        addRenderableWidget(Button.builder(
                Component.nullToEmpty("Servers"),
                btn -> {
                    save();
                    minecraft.setScreen(new ConfigListScreen(this));
                }).pos(centerX + 110, y).size(95, 20).build());

        // 取消按钮
        addRenderableWidget(Button.builder(
                Component.nullToEmpty("Cancel"),
                btn -> minecraft.setScreen(parent)).pos(centerX + 5, y).size(95, 20).build());
    }

    /**
     * Writes each key separately, and each set rewrites the file.
     */
    private void save() {
        // 保存配置
        AutoLoginMod.MAIN_CONFIG.set("login_alias", toJsonList(loginAliasField.getValue()));
        AutoLoginMod.MAIN_CONFIG.set("reg_alias", toJsonList(regAliasField.getValue()));
        AutoLoginMod.MAIN_CONFIG.set("auto_reg", String.valueOf(autoReg));
        AutoLoginMod.MAIN_CONFIG.set("key_path", keyPathField.getValue());

        // 无法解密的已存密码在输入框留空时保留
        if (passwordUnreadable && passwordField.getValue().isEmpty()) return;
        // Otherwise the field's text, even when empty, replaces the stored password.
        AutoLoginMod.MAIN_CONFIG.set("auto_reg_password", encrypt(passwordField.getValue()));
    }

    /**
     * Example: " login , l,, " splits to " login ", " l", "", " ", then trims, drops the empties
     * and gives ["login","l"].
     */
    private String toJsonList(String text) {
        List<String> list = Arrays.stream(text.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
        return new Gson().toJson(list);
    }

    /**
     * Inverse of toJsonList, joining elements with ", ". A missing key makes Gson return null, and
     * the resulting exception, like malformed JSON, yields empty text.
     */
    private String loadList(String key) {
        try {
            List<?> list = new Gson().fromJson(AutoLoginMod.MAIN_CONFIG.get(key), List.class);
            return list.stream().map(Object::toString).collect(Collectors.joining(", "));
        } catch (Exception e) {
            return "";
        }
    }

    private String getAutoRegLabel() {
        return autoReg ? "Enabled" : "Disabled";
    }

    /**
     * On failure flags passwordUnreadable and shows an empty field.
     */
    private String decrypt(String text) {
        try {
            return AutoLoginMod.PASSWORD_ENCRYPTOR.decrypt(text);
        } catch (Exception e) {
            passwordUnreadable = true;
            return "";
        }
    }

    /**
     * Returns an empty string if encryption throws.
     */
    private String encrypt(String text) {
        try {
            return AutoLoginMod.PASSWORD_ENCRYPTOR.encrypt(text);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        // super.render 已绘制背景
        super.render(context, mouseX, mouseY, delta);

        // 绘制标题
        context.drawCenteredString(font, "AutoLogin Config", width / 2, 15, 0xFFFFFF);
        int centerX = width / 2;
        int y = 40;

        // 绘制标签
        context.drawString(font, Component.nullToEmpty("Login Aliases"), centerX - 100, y-9, 0xFFFFFF, false);

        y += 30;
        context.drawString(font, Component.nullToEmpty("Register Aliases"), centerX - 100, y-9, 0xFFFFFF, false);

        y += 30;
        context.drawString(font, Component.nullToEmpty("Auto Reg Password"), centerX - 100, y-9, 0xFFFFFF, false);

        y += 30;
        context.drawString(font, Component.nullToEmpty("Key Path"), centerX - 100, y-9, 0xFFFFFF, false);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
