/*
 * Encrypts a string with DES in CBC mode using a fixed IV and returns Base64 text.
 */
package com.zenroza.cmifcar.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密（手机号以密文发给服务器）
 */
public class DES {

    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * DES/CBC/PKCS5Padding，密钥取前 8 个字节，结果为 Base64
     */
    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        // DESKeySpec reads 8 key bytes, so a key shorter than 8 UTF-8 bytes throws
        // InvalidKeyException.
        DESKeySpec keySpec = new DESKeySpec(encryptKey.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec),
                new IvParameterSpec(IV));
        // NO_WRAP gives a single line with no trailing newline.
        return Base64.encodeToString(cipher.doFinal(encryptString.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
