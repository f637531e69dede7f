/*
 * Computes an HmacMD5 tag under a key fixed at construction and formats bytes as hex. doFinal
 * resets the kept Mac after each call, so ComputeHash can be called repeatedly with the same key.
 */
package com.bm.fourseasfishing.net;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HmacMD5 签名
 */
public class MD5Tool {

	/**
	 * Mac is not thread-safe, so one instance should not hash from several threads at once.
	 */
	private final Mac mac;

	public MD5Tool(byte[] key) throws GeneralSecurityException {
		mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec(key, "HmacMD5"));
	}

	public byte[] ComputeHash(byte[] data) {
		return mac.doFinal(data);
	}

	public static String byte2hex(byte[] b) {
		StringBuilder hs = new StringBuilder();
		for (byte value : b) {
			// & 0xFF maps the signed byte to 0..255, so -1 prints as "ff", not "ffffffff". A
			// one-digit result such as 10 -> "a" gets a leading 0 to become "0a", giving two
			// characters per byte.
			String stmp = Integer.toHexString(value & 0xFF);
			if (stmp.length() == 1) {
				hs.append('0');
			}
			hs.append(stmp);
		}
		return hs.toString();
	}
}
