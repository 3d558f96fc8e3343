/*
 * Encrypts and decrypts single strings with AES-GCM, all under one 128-bit key. encrypt writes
 * Base64 of a fresh 12-byte IV followed by the ciphertext, and decrypt reads the IV back from the
 * same first 12 bytes, so the two must keep that layout in step.
 */
package com.ixtatia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the column values that HelperUtils stores encrypted, with an AES key made once per
 * installation. Both methods return null when the value cannot be encrypted or decrypted.
 */
public abstract class CipherManager {

    private static final String PREFS = "cipher_manager";
    private static final String KEY = "key";
    private static final int IV_LENGTH = 12;

    public static String encrypt(Context context, String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV per call, so the same value encrypts to a different string each
            // time; GCM must never reuse an IV under one key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            // Any failure ends here, including a null value.
            return null;
        }
    }

    public static String decrypt(Context context, String value) {
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            // Input shorter than 12 bytes, a changed byte or a different key makes init or doFinal
            // throw, and null is returned.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Synchronized so that two first calls in one process do not each create and store a different
     * key.
     */
    private static synchronized SecretKeySpec key(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (stored == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            // apply() updates the in-memory preferences at once, so the next call sees this key
            // before the disk write finishes.
            prefs.edit().putString(KEY, stored).apply();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
