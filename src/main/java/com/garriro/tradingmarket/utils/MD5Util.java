/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.garriro.tradingmarket.utils;

import java.security.MessageDigest;

public class MD5Util {
    public static String encode(String msg) {
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(msg.getBytes());
            for (byte b : hash) {
                // 0xFF & b maps the signed byte to 0..255; values below 16 print as one digit, so
                // the padding keeps each byte two characters.
                String s = Integer.toHexString(0xFF & b);
                if (s.length() < 2) {
                    //补0
                    hexString.append("0");
                }
                hexString.append(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }
}
