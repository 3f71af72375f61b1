/*
 * Encrypts and decrypts UTF-8 strings with DES in CBC mode with PKCS5 padding, carrying the
 * ciphertext as lowercase hex through HexCodec. Both methods build the same key and IV from
 * DES_KEY, so decrypt reverses the output of encrypt. Any failure prints the stack trace and
 * returns null.
 */
package com.zaldevex.movehelper.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCrypto  {
    public static String encrypt(String encryptString) {
    	try {
    		// All bytes of DES_KEY become the IV, and the DES cipher requires exactly 8 of them.
    		IvParameterSpec zeroIv = new IvParameterSpec(DES_KEY.getBytes());
    		DESKeySpec keySpec = new DESKeySpec(DES_KEY.getBytes());
    		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    		SecretKey key = keyFactory.generateSecret(keySpec);
    		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
    		// PKCS5 padding rounds up to the next multiple of 8 bytes: 5 input bytes give 8 bytes
    		// (16 hex characters), and 8 input bytes give 16 bytes.
    		byte[] encryptedData = cipher.doFinal(encryptString.getBytes("utf-8"));
    		return HexCodec.toHex(encryptedData);
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
    public static String decrypt(String decryptString) {
    	String decryptedString = null;
        try {             
    		IvParameterSpec zeroIv = new IvParameterSpec(DES_KEY.getBytes());
    		DESKeySpec keySpec = new DESKeySpec(DES_KEY.getBytes());
    		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    		SecretKey key = keyFactory.generateSecret(keySpec);
    		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
    		
    		// Odd-length hex makes fromHex throw, and a byte count that is not a multiple of 8
    		// makes doFinal throw; either way the result is null.
    		byte[] decryptedData = cipher.doFinal(HexCodec.fromHex(decryptString));
    		decryptedString = new String(decryptedData, "utf-8");

		} catch (Exception e) {
			e.printStackTrace();	
			return null;
		}
        return decryptedString;
    }
	
	// Used both as the DES key and as the IV
	private static final String DES_KEY = "mh3k8Z2q";	
}
