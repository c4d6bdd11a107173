package co.obdeno.core.encrypt.md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>Description: MD5摘要</p>
 */
public class Md5 {
	private static Md5 md5 = new Md5();

	private Md5() {
	}

	public static Md5 getMd5() {
		return md5;
	}

	/**
	 * UTF-8文本的MD5摘要，小写十六进制
	 */
	public String encode(String source) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
		StringBuilder result = new StringBuilder();
		for (byte b : digest) {
			result.append(String.format("%02x", b));
		}
		return result.toString();
	}

	/**
	 * MD5摘要再逐字符与't'异或(KL)
	 */
	public String encodeKL(String source) throws NoSuchAlgorithmException {
		char[] chars = encode(source).toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ 't');
		}
		return new String(chars);
	}
}
