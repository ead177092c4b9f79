/*
 * Turns a Base64 X.509 public key string into an RSAPublicKey, and encrypts text with RSA,
 * returning the ciphertext as Base64.
 */
package com.bridarex.onlinesales.utils;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

    /**
     * RSA加密
     * @param data 明文
     * @param key 加密用的密钥
     * @return Base64编码的密文，失败时为null
     */
    public static String encryptRsa(String data, Key key){
        String result = null;
        try {
            // PKCS#1 v1.5 padding limits plaintext to the key size in bytes minus 11, which is 245
            // bytes for a 2048-bit key. Longer input, a null key or null data throws, and the
            // method then returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // getBytes uses the platform default charset, and Base64.DEFAULT wraps the output with
            // line breaks.
            byte[] b = cipher.doFinal(data.getBytes());
            result = Base64.encodeToString(b, Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从字符串中加载公钥
     * @param publicKeyBase64
     *            公钥数据字符串
     * @throws Exception
     *             加载公钥时产生的异常
     */
    public static RSAPublicKey publicKeyFromBase64(String publicKeyBase64) throws Exception {
        try {
            // Malformed Base64 raises IllegalArgumentException, which passes through unwrapped.
            // The three caught cases are rethrown as plain Exceptions with fixed messages.
            byte[] buffer = Base64.decode(publicKeyBase64,Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

}
