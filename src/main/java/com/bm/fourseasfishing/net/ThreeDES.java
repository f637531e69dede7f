/*
 * Encrypts and decrypts text with 3DES in ECB mode with PKCS5 padding, building a new Cipher on
 * every call, so the static methods share no state. With ECB, the same text and key always give
 * the same output.
 */
package com.bm.fourseasfishing.net;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES 加解密：密钥取 UTF-8 字节补足/截取到 24 字节，结果为 Base64 文本
 */
public class ThreeDES {

	private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

	private static Cipher cipher(int mode, String key) throws Exception {
		// copyOf pads a short key with zero bytes and cuts a long one. For example, a 10-byte key
		// gets 14 zeros appended and a 30-byte key loses its last 6 bytes.
		byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 24);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes)));
		return cipher;
	}

	public static String encode(String data, String key) throws Exception {
		byte[] result = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

	/**
	 * Throws on bad Base64, a wrong key or broken padding, so callers must catch.
	 */
	public static String decode(String data, String key) throws Exception {
		byte[] result = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT));
		return new String(result, "UTF-8");
	}
}
