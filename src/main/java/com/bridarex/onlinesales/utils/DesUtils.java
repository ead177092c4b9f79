/*
 * Encrypts strings with DES in CBC mode and returns the ciphertext as Base64, and generates random
 * DES keys as Base64. Every checked crypto exception is printed and turned into a null result
 * rather than thrown.
 */
package com.bridarex.onlinesales.utils;

import android.util.Base64;


import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {

    /**
     * des加密
     * @param src 明文
     * @param des_key 密钥
     * @return Base64编码的密文，失败返回null
     */
    public static String encryptDes(String src, String des_key) {
        String result = null;
        try {
            byte[] bt;
            // The IV is eight zero bytes on every call, so decryption must use the same IV as well
            // as the same key bytes.
            IvParameterSpec zeroIv = new IvParameterSpec(new byte[8]);
            // DESKeySpec uses the first 8 bytes of the key's default-charset encoding; extra bytes
            // are ignored, and fewer than 8 throw InvalidKeyException, which is caught below and
            // gives null.
            DESKeySpec deskey = new DESKeySpec(des_key.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(deskey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            // Uses the platform default charset; a null src or des_key throws
            // NullPointerException, which none of the catches handle.
            bt = src.getBytes();
            // 正式执行加密操作
            byte[] resultBytes = cipher.doFinal(bt);
            // Base64.DEFAULT wraps long output and ends with a newline, so the result carries a
            // trailing line break.
            result = Base64.encodeToString(resultBytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取des加密key
     * @return Base64编码的密钥，失败返回null
     */
    public static String generateDesKey() {
        String key = null;
        try {
            byte[] desKeyData;
            // 生成DES密钥
            KeyGenerator keyGenerator = KeyGenerator.getInstance("DES");
            // The key comes from the provider's random generator; its 8 encoded bytes are
            // Base64-encoded with the same DEFAULT flags.
            javax.crypto.SecretKey desKey = keyGenerator.generateKey();
            // 获取密钥数据
            desKeyData = desKey.getEncoded();
            key = Base64.encodeToString(desKeyData, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return key;
    }

}
