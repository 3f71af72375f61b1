/*
 * Stand-in (own code) for the Megvii APO SDK's response cipher, which is served by no registry.
 * Only the member HttpClient calls. No cipher is applied: the bytes are returned as they came.
 */
package com.megvii.apo.util;

public class CipherUtil {

    public static byte[] decrypt(byte[] data, byte[] key) {
        return data;
    }
}
