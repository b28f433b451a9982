/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, taking the key and IV strings as UTF-8
 * bytes.
 */
package com.renrirex.xm.utils;

import com.renrirex.xm.log.XLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description AES加密工具类（AES/CBC/PKCS5Padding）
 */
public class EncryptUtility {

    private static final String TAG = "EncryptUtility";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private EncryptUtility() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * AES加密
     *
     * @param data 明文
     * @param key  密钥，16/24/32字节
     * @param iv   向量，16字节
     * @return 密文，失败返回null
     */
    public static byte[] encrypt(byte[] data, String key, String iv) {
        try {
            // A new Cipher is created on every call, because a Cipher instance holds state and is
            // not shared across threads.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Key length counts bytes, not characters. Sixteen ASCII characters give AES-128, but
            // non-ASCII characters take several bytes each and can push the length off 16, 24 or
            // 32; that throws, and the method returns null.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // Padding always adds at least one byte, so 20 bytes encrypt to 32 and 16 bytes also
            // encrypt to 32.
            return cipher.doFinal(data);
        } catch (Exception e) {
            XLog.e(TAG, "encrypt", e);
            return null;
        }
    }
}
