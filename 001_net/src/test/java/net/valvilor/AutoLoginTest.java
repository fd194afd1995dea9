/*
 * Each test runs a scripted game session with Game.play in a fresh temporary directory. It checks
 * the returned transcript, where every action is echoed after "> ", and the JSON files the
 * auto-login code writes under config. The tests cover the default config with its encrypted
 * password, automatic register and login on chat prompts, a typed login being stored, saving and
 * cancelling the config screen, and editing rows in the server list.
 */
package net.valvilor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoLoginTest {
    /**
     * Most tests start with this step so that a server and a username exist for the chat handler
     * to act on.
     */
    static final String JOIN = "connect a.example Alice";
    /**
     * A click that leads from the config screen to the server list screen.
     */
    static final String SERVERS = "click 330 195";

    /**
     * A new directory per test keeps config files and the key file from carrying over between
     * tests.
     */
    @TempDir
    Path dir;

    String read(String file) throws Exception {
        return Files.readString(dir.resolve("config").resolve(file));
    }

    @Test
    void loadsWithEncryptedDefaultsAndRegistersKeyU() throws Exception {
        // 85 is the key code of U, the key the test name says is registered.
        String out = Game.play(dir, "key 85", "screen");
        assertTrue(out.contains("key mapping key.autologin.config registered"), out);
        String main = read("autologin_main.json");
        // Every value in the main JSON is a string, so the alias lists are JSON arrays stored
        // inside strings, which is why the quotes are escaped twice.
        assertTrue(main.contains("\"login_alias\":\"[\\\"login\\\"]\"") && main.contains("\"reg_alias\":\"[\\\"register\\\",\\\"reg\\\"]\"")
                && main.contains("\"auto_reg\":\"true\"") && main.contains("\"key_path\":\"config/autologin.key\""), main);
        // The default password must not appear in plain text in the file, yet the screen below
        // shows it decrypted.
        assertFalse(main.contains("12345678"), main);
        assertTrue(Files.exists(dir.resolve("config/autologin.key")));
        assertTrue(out.contains("EditBox [113 100 200x20] Auto Reg Password: \"12345678\""), out);
    }

    @Test
    void registersOnlyWhenAutoRegIsOn() throws Exception {
        // Each chat action stands for a server prompt: with auto_reg on, the register prompt sends
        // /register with the default password.
        String out = Game.play(dir, JOIN, "chat Please /register <password>", "chat Please /login <password>");
        assertTrue(out.contains("sent command /register 12345678\n"), out);
        assertTrue(out.contains("sent command /login 12345678\n"), out);
        assertTrue(read("autologin_data.json").contains("\"a.example\":{\"username\":\"Alice\""));
        // Deleting the data file and rewriting auto_reg as false makes the next session start with
        // no stored entry and automatic registration off.
        Files.delete(dir.resolve("config/autologin_data.json"));
        Files.writeString(dir.resolve("config/autologin_main.json"), read("autologin_main.json").replace("\"auto_reg\":\"true\"", "\"auto_reg\":\"false\""));
        assertFalse(Game.play(dir, JOIN, "chat Please /register").contains("sent command"));
        // A /register typed by the player stores its password, and the later login prompt uses it.
        assertTrue(Game.play(dir, JOIN, "/register typed typed", "chat Please /login").contains("sent command /login typed\n"));
    }

    @Test
    void typedLoginIsStoredEncryptedAndUsed() throws Exception {
        // The last prompt is the one that matters: it must be answered with the password from the
        // typed "/login s3cret".
        String out = Game.play(dir, JOIN, "/login", "chat use /login", "/login s3cret", "chat use /login");
        assertTrue(out.endsWith("> chat use /login\nchat: use /login\nsent command /login s3cret\nexit 0"), out);
        assertFalse(read("autologin_data.json").contains("s3cret"));
    }

    @Test
    void configScreenSavesAndCancels() throws Exception {
        // There are three visits to the screen. The first edits aliases, password and key path,
        // toggles auto register and saves. The second types "nope" and cancels. The third types
        // pw2, goes to the server list, leaves with key 256 and reopens.
        String out = Game.play(dir, "key 85", "click 120 45", "type log, signin", "click 120 105", "type hunter2", "click 120 135",
                "type config/other.key", "click 120 165", "click 120 195", "screen", "key 85", "click 120 45", "type nope", "click 220 195",
                "key 85", "click 120 105", "type pw2", SERVERS, "screen", "key 256", "key 85", "screen");
        // Saving closes the screen, so the screen command reports none.
        assertTrue(out.contains("> screen\nno screen"), out);
        assertTrue(out.contains("screen AutoLogin Configurations"), out);
        String last = out.substring(out.lastIndexOf("screen AutoLogin Config\n"));
        assertTrue(last.contains("Login Aliases: \"log, signin\"") && last.contains("Auto Reg Password: \"pw2\"")
                && last.contains("Key Path: \"config/other.key\"") && last.contains("Toggle AutoReg: Disabled"), out);
        // Moving key_path makes the key file appear at the new path.
        assertTrue(Files.exists(dir.resolve("config/other.key")));
        assertFalse(read("autologin_main.json").contains("pw2"));
    }

    @Test
    void serverListAddsDeletesAndEditsRows() throws Exception {
        // The login step creates the a.example entry that the list shows as its one row before it
        // is selected and edited.
        String out = Game.play(dir, JOIN, "/login pw", "key 85", SERVERS, "click 120 215", "click 110 46", "click 220 215", "screen",
                "click 110 46", "click 110 46", "click 120 55", "type Carol", "click 120 85", "type b.example", "click 120 115",
                "screen", "click 120 205", "screen", "click 20 215", "screen");
        assertTrue(out.contains("1 rows, selected: none\n  text \"User: \" at 105 46"), out);
        assertTrue(out.contains("Button [218 200 95x20] Cancel\n  text \"Edit Configuration\"") && out.contains("text \"AutoLogin Configurations\""), out);
        assertTrue(out.contains("text \"User: Carol\" at 105 46\n  text \"Server: b.example\" at 173 46\n  text \"AutoLogin: ON\""), out);
        assertTrue(out.contains("> click 20 215\nclicked 20 215\n> screen\nscreen AutoLogin Config\n"), out);
        String data = read("autologin_data.json");
        // Editing the row replaces the stored entry: the new server key is present and the old one
        // is gone.
        assertTrue(data.contains("\"b.example\":{\"username\":\"Carol\"") && !data.contains("a.example"), data);
    }

    @Test
    void editorChangesWhatChatHandlerDoes() throws Exception {
        // Five actions are joined by newlines into one argument and passed twice below.
        String edit = "click 110 46\nclick 110 46\nclick 120 55\ntype Bob\nclick 120 115";
        // The first edit ends with the Cancel click, so the row keeps its old values; the second
        // ends with the save click and takes effect.
        String out = Game.play(dir, JOIN, "/login pw", "key 85", SERVERS, edit, "click 220 205", "screen", edit, "click 120 205", "screen",
                "key 256", "chat please /login");
        assertTrue(out.contains("text \"User: Alice\" at 105 46\n  text \"Server: a.example\" at 173 46\n  text \"AutoLogin: ON\""), out);
        assertTrue(out.contains("text \"User: Bob\" at 105 46\n  text \"Server: a.example\" at 161 46\n  text \"AutoLogin: OFF\""), out);
        // With AutoLogin OFF for the row, the login prompt produces no command.
        assertTrue(out.endsWith("chat: please /login\nexit 0"), out);
        assertTrue(read("autologin_data.json").contains("\"username\":\"Bob\""));
    }
}
