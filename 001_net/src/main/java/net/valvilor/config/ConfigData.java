/*
 * One saved account per server: username, encrypted password, address and whether chat-triggered
 * login is on. The no-arg constructor gives the empty record that Gson and the edit screen start
 * from.
 */
package net.valvilor.config;

public class ConfigData {
    public String username;
    public String password;
    public String serverAddress;
    public boolean autoLoginEnabled;

    public ConfigData(String username, String password, String serverAddress, boolean autoLoginEnabled) {
        this.username = username;
        this.password = password;
        this.serverAddress = serverAddress;
        this.autoLoginEnabled = autoLoginEnabled;
    }

    public ConfigData() {
        this.username = "";
        this.password = "";
        this.serverAddress = "";
        this.autoLoginEnabled = false;
    }

    /**
     * Ignores the toggle.
     */
    public boolean isEmpty() {
        return username.isEmpty() && password.isEmpty() && serverAddress.isEmpty();
    }
}
