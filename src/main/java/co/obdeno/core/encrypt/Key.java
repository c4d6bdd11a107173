/*
 * Named key strings; Des reads DES_KEY's value as the seed for its key generator.
 */
package co.obdeno.core.encrypt;

/**
 * <p>Description: 秘钥枚举</p>
 */
public enum Key {
	AES_KEY(""),
	DES_KEY("");
	public final String value;

	public String getValue() {
		return value;
	}

	private Key(String value) {
		this.value = value;
	}
}
