/*
 * Edits one server entry's username, address and auto-login toggle, then returns to a newly built
 * ConfigListScreen. The caller's onSave callback receives a new record on Save; Cancel and closing
 * discard the edits. Every exit builds the new list with the parent of the list that opened this
 * editor.
 */
package net.valvilor.screen;

import java.util.function.Consumer;

import net.valvilor.config.ConfigData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigEditScreen extends Screen {
    private final ConfigData original;
    private final Consumer<ConfigData> onSave;
    private EditBox usernameField;
    private EditBox serverField;
    private Button toggleButton;
    private boolean autoLogin;
    // 打开编辑器的列表界面, 返回时新列表沿用它的父界面
    private final ConfigListScreen list = (ConfigListScreen) Minecraft.getInstance().screen;

    public ConfigEditScreen(ConfigData config, Consumer<ConfigData> onSave) {
        super(Component.nullToEmpty("Edit Config"));
        this.original = config;
        this.onSave = onSave;
        // The toggle edits this copy; the original record is not changed.
        this.autoLogin = config.autoLoginEnabled;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;

        // 用户名输入框
        usernameField = new EditBox(font, centerX - 100, 50, 200, 20, Component.nullToEmpty("Username"));
        usernameField.setValue(original.username);
        addRenderableWidget(usernameField);

        // 服务器地址输入框
        serverField = new EditBox(font, centerX - 100, 80, 200, 20, Component.nullToEmpty("Server Address"));
        serverField.setValue(original.serverAddress);
        addRenderableWidget(serverField);

        // 自动登录开关
        toggleButton = Button.builder(Component.nullToEmpty(autoLogin ? "AutoLogin: ON" : "AutoLogin: OFF"), btn -> {
            autoLogin = !autoLogin;
            btn.setMessage(Component.nullToEmpty(autoLogin ? "AutoLogin: ON" : "AutoLogin: OFF"));
        }).pos(centerX - 100, 110).size(200, 20).build();
        addRenderableWidget(toggleButton);

        // 保存按钮
        addRenderableWidget(Button.builder(Component.nullToEmpty("Save"), btn -> {
            // Starts from the empty record and fills only the edited fields before passing it to
            // onSave.
            ConfigData updated = new ConfigData();
            updated.username = usernameField.getValue();
            updated.serverAddress = serverField.getValue();
            updated.autoLoginEnabled = autoLogin;
            onSave.accept(updated);
            // Builds a new list instead of returning to the old instance.
            minecraft.setScreen(new ConfigListScreen(list.parent));
        }).pos(centerX - 100, this.height - 40).size(95, 20).build());

        // 取消按钮
        addRenderableWidget(Button.builder(Component.nullToEmpty("Cancel"), btn -> minecraft.setScreen(new ConfigListScreen(list.parent))).pos(centerX + 5, this.height - 40).size(95, 20).build());
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        // super.render 已绘制背景
        super.render(context, mouseX, mouseY, delta);

        // 绘制标题
        context.drawCenteredString(font, "Edit Configuration", this.width / 2, 20, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        // super.onClose closes this screen, as on Escape, and the list is then reopened in its
        // place.
        super.onClose();
        Minecraft.getInstance().setScreen(new ConfigListScreen(list.parent));
    }
}
