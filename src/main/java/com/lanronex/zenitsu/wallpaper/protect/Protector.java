/*
 * Encrypts text to Base64 and decrypts it back with AES in CBC mode with PKCS5 padding, using the
 * public key and iv strings held by one lazily created shared instance. Both key and iv must be
 * set before the first call. The key is fitted to 16 characters on each call, and the iv is used
 * as given. Since the key and iv stay fixed, the same plaintext always gives the same ciphertext,
 * and the task classes depend on this when they match stored values. Any failure is printed and
 * turns into a null return.
 */
package com.lanronex.zenitsu.wallpaper.protect;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Protector {
    /**
     * Set by getInstance on first use; the lazy check is not synchronized.
     */
    public static Protector instance;
    public String key;
    public String iv;

    public static Protector getInstance() {
        if (instance == null) {
            instance = new Protector();
        }
        return instance;
    }

    public String encrypt(String text) {
        // Works on a local copy so the public key field is never changed; a null key throws inside
        // the try and the method returns null.
        String s_key = key;
        String s_iv = iv;
        try {
            // Pad or trim the key to 16 characters
            if (key.length() < 16) {
                // Example: a 10-character key gets 6 '0' characters appended, giving 16
                // characters, which is a 128-bit AES key under ISO-8859-1.
                int rem = 16 - key.length();
                for (int i = 0; i < rem; i++) {
                    s_key = s_key + "0";
                }
            } else if (key.length() > 16) {
                s_key = s_key.substring(0, 16);
            }
            // The iv string must encode to exactly 16 bytes, the AES block size, or cipher.init
            // throws and null is returned.
            IvParameterSpec iv = new IvParameterSpec(s_iv.getBytes("ISO-8859-1"));
            SecretKeySpec skeySpec = new SecretKeySpec(s_key.getBytes("ISO-8859-1"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // The plaintext uses the platform default charset, and decrypt rebuilds the string
            // with the same default.
            byte[] encrypted = cipher.doFinal(text.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public String decrypt(String code) {
        String s_key = key;
        String s_iv = iv;
        try {
            // Pad or trim the key to 16 characters
            if (key.length() < 16) {
                int rem = 16 - key.length();
                for (int i = 0; i < rem; i++) {
                    s_key = s_key + "0";
                }
            } else if (key.length() > 16) {
                s_key = s_key.substring(0, 16);
            }

            // Only the text before the first ':' is decoded; input without ':' is used whole.
            String[] parts = code.split(":");
            IvParameterSpec iv = new IvParameterSpec(s_iv.getBytes("ISO-8859-1"));
            SecretKeySpec skeySpec = new SecretKeySpec(s_key.getBytes("ISO-8859-1"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] decrypted = cipher.doFinal(Base64.decode(parts[0], Base64.NO_WRAP));
            return new String(decrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


}
