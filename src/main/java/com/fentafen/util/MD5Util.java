/*
 * Hashes text followed by salt with MD5 over UTF-8 bytes and returns the digest as lowercase hex.
 */
package com.fentafen.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密
 */
public class MD5Util {

	/**
	 * The MD5 of text followed by salt, as 32 lowercase hex digits.
	 */
	public static String Encrypt(String text, String salt) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((text + salt).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a negative byte into 0 to 255 so %02x always gives two digits;
				// for example, -1 becomes ff. The 16 digest bytes give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must support both MD5 and UTF-8, so these catches only wrap the
			// checked exceptions.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
