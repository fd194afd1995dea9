/*
 * Drives automatic registration and login from two directions: received chat messages trigger
 * register or login commands, and outgoing commands are recorded as per-server accounts. Both
 * methods key the data store by the current server IP, or by an empty string when there is no
 * server entry. Commands sent from processChatMessage go through sendCommand, so processCommand
 * sees them too and saves the auto-registered account.
 */
package net.valvilor.chat;

import java.util.Arrays;
import java.util.List;

import net.valvilor.AutoLoginMod;
import net.valvilor.config.ConfigData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class ChatHandler {

    /**
     * 处理聊天消息中的自动登录逻辑
     */
    public static void processChatMessage(Component message) {
        String text = message.getString();

        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (player == null) {
            return;
        }

        String serverAddress = client.getCurrentServer() != null ? client.getCurrentServer().ip : "";
        ConfigData configData = AutoLoginMod.DATA_CONFIG.get(serverAddress);
        // No saved account: send register with the default password when auto-registration is on
        // and the message names a register alias; otherwise log in with the saved password if that
        // entry's toggle is on.
        if (configData == null || configData.isEmpty()) {
            if (Boolean.parseBoolean(AutoLoginMod.MAIN_CONFIG.get("auto_reg"))) {
                if (TextCheker.containsRegister(text)) {
                    String password = AutoLoginMod.PASSWORD_ENCRYPTOR.decrypt(AutoLoginMod.MAIN_CONFIG.get("auto_reg_password"));
                    player.connection.sendCommand("register " + password);
                }
            }
        } else {
            if (configData.autoLoginEnabled && TextCheker.containsLogin(text)) {
                player.connection.sendCommand("login " + AutoLoginMod.PASSWORD_ENCRYPTOR.decrypt(configData.password));
            }
        }
    }

    /**
     * 处理命令中的注册/登录信息
     */
    public static void processCommand(String command) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (player == null) {
            return;
        }
        String serverAddress = client.getCurrentServer() != null ? client.getCurrentServer().ip : "";
        ConfigData configData = AutoLoginMod.DATA_CONFIG.get(serverAddress);
        // Only records an account when none is saved for this server, so an existing entry is
        // never overwritten.
        if (configData == null || configData.isEmpty()) {
            // Example: "register abc abc" splits to [register, abc, abc], so parts.get(1) is "abc"
            // and that is what gets encrypted.
            List<String> parts = Arrays.stream(command.split(" ")).toList();
            // Register is checked first, and alias matching is a substring test, so a command
            // containing both kinds of alias counts as register.
            if (TextCheker.containsRegister(command)) {
                // 保存输入的密码, 没有密码参数时保存自动注册密码
                String password = parts.size() > 1 ? AutoLoginMod.PASSWORD_ENCRYPTOR.encrypt(parts.get(1)) : AutoLoginMod.MAIN_CONFIG.get("auto_reg_password");
                AutoLoginMod.DATA_CONFIG.set(serverAddress, new ConfigData(
                        player.getName().getString(),
                        password,
                        serverAddress,
                        true
                ));
            } else if (TextCheker.containsLogin(command)) {
                // 没有密码参数时不保存
                if (parts.size() > 1) {
                    AutoLoginMod.DATA_CONFIG.set(serverAddress, new ConfigData(
                            player.getName().getString(),
                            AutoLoginMod.PASSWORD_ENCRYPTOR.encrypt(parts.get(1)),
                            serverAddress,
                            true
                    ));
                }
            }
        }
    }
}
