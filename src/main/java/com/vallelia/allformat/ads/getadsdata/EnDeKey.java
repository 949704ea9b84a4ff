/*
 * Decrypts the ad config service's encrypted payload. decryptString Base64-decodes the blob and
 * splits it by fixed offsets: the salt first, then the GCM nonce, then the ciphertext. It derives
 * the AES key from the password and that salt, then decrypts. Nothing is cached, so every call
 * derives the key again.
 */
package com.vallelia.allformat.ads.getadsdata;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The config service's encryption: Base64 of salt (16 bytes), nonce (12 bytes) and AES-GCM
 * ciphertext with its 128-bit tag; the AES-128 key is PBKDF2-HMAC-SHA256 of the password and salt.
 */
public class EnDeKey {
    public static class SecureCompatibleEncryptionExamples {
        private static final int SALT_LENGTH = 16;
        private static final int NONCE_LENGTH = 12;
        private static final int TAG_BITS = 128;
        private static final int KEY_BITS = 128;
        /**
         * PBKDF2 round count; it must equal the encrypting side's count or the derived key
         * differs, and every decrypt pays for all these rounds.
         */
        private static final int ITERATIONS = 32767;

        public static String decryptString(String base64CiphertextAndNonceAndSalt, String password)
                throws InvalidKeySpecException, NoSuchAlgorithmException, BadPaddingException, InvalidKeyException,
                InvalidAlgorithmParameterException, NoSuchPaddingException, IllegalBlockSizeException {
            // For a 100-byte decoded blob, bytes 0-15 are the salt, 16-27 the nonce and 28-99 the
            // ciphertext, whose last 16 bytes are the tag, leaving 56 bytes of plaintext; a blob
            // shorter than 16 bytes makes the arraycopy below throw.
            byte[] data = Base64.decode(base64CiphertextAndNonceAndSalt, Base64.DEFAULT);
            byte[] salt = new byte[SALT_LENGTH];
            System.arraycopy(data, 0, salt, 0, SALT_LENGTH);
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The nonce is read in place from data at offset SALT_LENGTH, NONCE_LENGTH bytes long,
            // so the layout offsets here and in doFinal must stay in step.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(TAG_BITS, data, SALT_LENGTH, NONCE_LENGTH));
            // doFinal verifies the tag before returning anything; a wrong password or any changed
            // byte throws AEADBadTagException, a BadPaddingException, instead of returning wrong
            // text.
            byte[] plain = cipher.doFinal(data, SALT_LENGTH + NONCE_LENGTH, data.length - SALT_LENGTH - NONCE_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        }
    }
}
