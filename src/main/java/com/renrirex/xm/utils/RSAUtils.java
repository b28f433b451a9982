/*
 * Generates RSA key pairs and encrypts or decrypts short strings, with keys and ciphertext passed
 * as Base64 text. encrypt takes an X.509-encoded public key and decrypt a PKCS#8 private key, and
 * both use one cipher transformation; the methods return null instead of throwing on the crypto
 * failures they catch.
 */
package com.renrirex.xm.utils;

import android.util.Base64;

import com.renrirex.xm.log.XLog;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA encryption
 */
public class RSAUtils {

    private static final String TAG = "RSAUtils";

    /**
     * PKCS#1 v1.5 padding takes 11 bytes per block, so a 2048-bit key can encrypt at most 256 - 11
     * = 245 bytes of plaintext; longer input ends in IllegalBlockSizeException and a null result.
     */
    static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Generate public and private keys
     */
    public static KeyPair generateKey(int keysize) {

        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
            keyPairGen.initialize(keysize);
            return keyPairGen.genKeyPair();
        } catch (Exception e) {
            XLog.printStackTrace(e);
        }

        return null;
    }

    public static KeyPair generateKey() {
        // 2048 bits gives 256-byte ciphertext blocks.
        return generateKey(2048);
    }

    /**
     * Use RSA public key encryption string
     *
     * @param content Plaintext content
     * @return The encrypted content of Base64 code
     */
    public static String encrypt(String content, String publicKey) {
        String result = null;
        try {

            byte[] raw = Base64.decode(publicKey, Base64.DEFAULT);

            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(raw);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // getBytes here and new String in decrypt both use the platform default charset, so a
            // round trip on one device gives back the same text.
            byte[] bytesCipher = cipher.doFinal(content.getBytes());

            // Base64.DEFAULT wraps lines and ends with a newline; decoding with DEFAULT, as
            // decrypt does, accepts that.
            result = Base64.encodeToString(bytesCipher, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException
                | InvalidKeySpecException | BadPaddingException | InvalidKeyException e) {
            XLog.e(TAG, e);
        }

        return result;
    }

    /**
     * Use the RSA private key decryption Base64 code data
     *
     * @return Plaintext data after the decryption
     */
    public static String decrypt(String content, String privateKey) {
        String result = null;
        try {

            byte[] raw = Base64.decode(privateKey, Base64.DEFAULT);

            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(raw);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);

            // A wrong key or altered ciphertext fails the padding check here with
            // BadPaddingException, which gives null.
            byte[] bytesPlain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));

            result = new String(bytesPlain);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException
                | InvalidKeySpecException | BadPaddingException | InvalidKeyException e) {
            XLog.e(TAG, e);
        }
        return result;
    }
}
