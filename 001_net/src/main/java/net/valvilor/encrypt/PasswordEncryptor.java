/*
 * Both directions rebuild the key through key() on every call, so the key file is read each time
 * and a changed key_path takes effect at the next call. encrypt puts a fresh IV in front of the
 * GCM output, and decrypt splits the decoded bytes at offset 12 to undo that layout. Any failure
 * in either direction, including a wrong key, a tampered string or an unreadable key file, reaches
 * the caller as IllegalStateException.
 */
package net.valvilor.encrypt;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.valvilor.AutoLoginMod;

/**
 * Encrypts stored passwords with AES-GCM under a secret key kept in the file that key_path names, made on first use.
 * An encrypted password is Base64 of the 12-byte IV followed by the ciphertext.
 */
public final class PasswordEncryptor {
    private static final PasswordEncryptor INSTANCE = new PasswordEncryptor();

    private PasswordEncryptor() {
    }

    public static PasswordEncryptor get() {
        return INSTANCE;
    }

    public String encrypt(String password) {
        try {
            byte[] iv = new byte[12];
            // A new random IV on each call means the same password encrypts to a different string
            // every time, and no IV is reused with the key, which GCM requires.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            // With a 128-bit tag, doFinal appends 16 tag bytes. For example, an 8-byte password
            // gives 24 sealed bytes, 36 bytes in all and 48 Base64 characters.
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot encrypt the password", e);
        }
    }

    /** The empty string stands for no password and decrypts to itself. */
    public String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) return "";
        try {
            byte[] in = Base64.getDecoder().decode(encrypted);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 decoded bytes. Shorter input, a wrong key or
            // altered bytes make init or doFinal throw, and the catch wraps the error.
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot decrypt the password", e);
        }
    }

    private static SecretKey key() throws Exception {
        String keyPath = AutoLoginMod.MAIN_CONFIG.get("key_path");
        // A null or empty key_path falls back to config/autologin.key, which is resolved against
        // the working directory.
        Path file = Path.of(keyPath == null || keyPath.isEmpty() ? "config/autologin.key" : keyPath);
        if (!Files.exists(file)) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // A 128-bit key is 16 bytes, stored as 24 Base64 characters.
            generator.init(128);
            // getParent is null for a bare file name, and then there is no directory to create.
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.writeString(file, Base64.getEncoder().encodeToString(generator.generateKey().getEncoded()));
        }
        // trim lets a hand-edited file end in a newline. A file decoding to a length other than
        // 16, 24 or 32 bytes fails later, in cipher.init.
        return new SecretKeySpec(Base64.getDecoder().decode(Files.readString(file).trim()), "AES");
    }
}
