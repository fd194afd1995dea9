package net.minecraft.client.main;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** Runs the start command's main class in its own process, in the given game dir, typing the actions; a hung game is ended. */
public final class Game {
    public static String play(Path dir, String... actions) throws Exception {
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        p.getOutputStream().write(String.join("\n", actions).getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
        return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replace("\r", "") + "exit " + p.waitFor();
    }
}
