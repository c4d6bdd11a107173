/*
 * Singleton DES helper that encrypts UTF-8 text to Base64 and decrypts it back, using one key
 * derived at class load from the DES_KEY seed. encode and decode wrap the private cipher steps and
 * catch every exception, returning an empty string on failure instead of throwing.
 */
package co.obdeno.core.encrypt.des;

import co.obdeno.core.encrypt.Key;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * <p>Description: Des算法加密解密</p>
 */
public class Des {
	private java.security.Key key;
	private String encryptAlgorithm = "DES";
	/**
	 * Built eagerly, so getDes always returns this one instance and its single key.
	 */
	private static Des des = new Des(Key.DES_KEY);

	private Des(Key key) {
		try {
			KeyGenerator generator = KeyGenerator.getInstance(this.encryptAlgorithm);
			// SHA1PRNG只由种子决定，密钥在每次启动时相同
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			random.setSeed(key.getValue().getBytes());
			generator.init(random);
			this.key = generator.generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public static Des getDes() {
		return des;
	}

	public String encode(String source) {
		byte[] cipherBytes = null;
		byte[] plainBytes = null;
		String result = "";
		try {
			plainBytes = source.getBytes("UTF8");

			cipherBytes = getEncode(plainBytes);
			result = Base64.getEncoder().encodeToString(cipherBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String decode(String encoded) {
		byte[] cipherBytes = null;
		byte[] plainBytes = null;
		String result = "";
		try {
			cipherBytes = Base64.getDecoder().decode(encoded);

			plainBytes = getDecode(cipherBytes);
			result = new String(plainBytes, "UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private byte[] getEncode(byte[] input) {
		byte[] output = null;
		Cipher cipher = null;
		try {
			// Only the algorithm name is given, so the provider's default mode and padding apply;
			// getDecode must use the same transformation to reverse it.
			cipher = Cipher.getInstance(this.encryptAlgorithm);
			cipher.init(Cipher.ENCRYPT_MODE, this.key);
			output = cipher.doFinal(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	private byte[] getDecode(byte[] input) {
		byte[] output = null;
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance(this.encryptAlgorithm);
			cipher.init(Cipher.DECRYPT_MODE, this.key);
			output = cipher.doFinal(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}
}
