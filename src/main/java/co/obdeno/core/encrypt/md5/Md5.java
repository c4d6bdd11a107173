/*
 * Eagerly created singleton that turns a string into its 32-character lowercase hex MD5 digest,
 * with encodeKL masking that digest character by character.
 */
package co.obdeno.core.encrypt.md5;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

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
	public String encode(String source) {
		return DigestUtils.md5DigestAsHex(source.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * MD5摘要再逐字符与't'异或(KL)
	 */
	public String encodeKL(String source) {
		char[] chars = encode(source).toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// XOR with 't' is its own inverse, so applying it once more restores the hex digest.
			chars[i] = (char) (chars[i] ^ 't');
		}
		return new String(chars);
	}
}
