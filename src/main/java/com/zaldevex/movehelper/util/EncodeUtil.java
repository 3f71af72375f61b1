/*
 * Hashes text with MD5 over its bytes in the given charset, UTF-8 by default, and returns the
 * digest as hex from HexCodec.
 */
package com.zaldevex.movehelper.util;

import java.security.MessageDigest;

/**
 * 密码、文件名的摘要（MD5，小写十六进制）
 */
public class EncodeUtil {

    public static String encode(String text) {
        return encode(text, "UTF-8");
    }

    public static String encode(String text, String charset) {
        try {
            return HexCodec.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(charset)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
