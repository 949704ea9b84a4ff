/*
 * Stand-in for the app's ad config server (not reachable here): a small HTTP server on this
 * machine that answers the app's POST of {"package_name": ...} with {"response": <config>}, the
 * config read from a JSON file and encrypted the way EnDeKey.decryptString reads it.
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigServer {
    public static final String PASSWORD = "YOUR_DECRYPTION_KEY";
    private static final Pattern PACKAGE = Pattern.compile("\"package_name\"\\s*:\\s*\"[^\"]+\"");
    private final HttpServer server;
    private volatile String config;

    public ConfigServer(int port, Path configFile) throws IOException {
        config = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = 200;
            String answer;
            if (!"POST".equals(exchange.getRequestMethod()) || !PACKAGE.matcher(body).find()) {
                status = 404;
                answer = "{}";
            } else {
                try {
                    answer = "{\"response\":\"" + encrypt(config, PASSWORD) + "\"}";
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Replaces the config that later requests get. */
    public void setConfig(String json) {
        config = json;
    }

    public ConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base64 of salt (16), nonce (12) and the AES-GCM ciphertext under a PBKDF2-SHA256 key. */
    public static String encrypt(String plain, String password) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        byte[] nonce = new byte[12];
        random.nextBytes(salt);
        random.nextBytes(nonce);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 32767, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[salt.length + nonce.length + sealed.length];
        System.arraycopy(salt, 0, out, 0, 16);
        System.arraycopy(nonce, 0, out, 16, 12);
        System.arraycopy(sealed, 0, out, 28, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
