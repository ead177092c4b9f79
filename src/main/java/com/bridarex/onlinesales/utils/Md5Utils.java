/*
 * Returns the lowercase 32-character hex MD5 of a string, or "" for null or empty input.
 */
package com.bridarex.onlinesales.utils;

import android.text.TextUtils;


import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 计算摘要并转为16进制字符串
     * @param pwd 待处理字符
     * @return 16进制摘要，失败或输入为空时返回空字符串
     */
    public static String md5(String pwd){
        //结果
        String md5Code="";
        if (TextUtils.isEmpty(pwd)){
            return md5Code;
        }
        try {
            MessageDigest digest=MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] result=digest.digest(pwd.getBytes());
            for (byte b:result){
                //16进制
                int number=b & 0xff;
                String hex = Integer.toHexString(number);
                if (hex.length()==1){
                    md5Code+="0"+hex;
                }else {
                    md5Code+=hex;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the empty string is returned.
            e.printStackTrace();
        }
        return md5Code;
    }
}
