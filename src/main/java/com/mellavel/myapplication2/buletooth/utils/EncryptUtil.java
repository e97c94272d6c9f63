package com.mellavel.myapplication2.buletooth.utils;

import java.security.MessageDigest;

/**
 * MD5 of a text as lowercase hex (the API's "sign" is made from it).
 */
public class EncryptUtil {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two zero-padded hex digits per byte, so the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
