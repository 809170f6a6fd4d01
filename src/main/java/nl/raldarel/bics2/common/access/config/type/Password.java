/*
 * Holds a password only as cipher text; the plain text is computed by PasswordCipher each time
 * getPlainText is called, using the class's KEY in both directions. Instances come from empty(),
 * fromPlainText(), or the package constructor, which EConfigValueType.PASSWORD uses to rebuild a
 * stored value without encrypting it again.
 */
package nl.raldarel.bics2.common.access.config.type;

import com.google.common.base.Strings;

import java.security.GeneralSecurityException;

/**
 * Secure password with runtime encryption.
 */
public final class Password {

	// key for encryption/decryption
	private static final byte[] KEY = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	// cypher text
	private final String cipherText;

	/**
	 * Package constructor, elsewhere use {@code fromPlainText()/empty()}
	 * @param cypherText
	 */
	Password(String cypherText) {
		// The text is stored unchanged and must already be cipher text, or a later getPlainText
		// fails.
		this.cipherText = cypherText;
	}

	/**
	 * Create empty instance
	 * @return instance with empty encoded value
	 */
	public static Password empty() {
		// no text
		return new Password("");
	}
	
	/**
	 * Create instance with default password text.
	 * @param plainText initialisation text
	 * @return instance
	 */
	public static Password fromPlainText(String plainText) {
		// encrypt
		return new Password(encrypt(plainText));
	}	
	
	/**
	 * Get plain text version.  This is weak encoding,
	 * do not use for long term armouring.
	 * @return plain text
	 */
	public String getPlainText() {
		// decrypt
		return decrypt();
	}

	/**
	 * Decrypt the password that was configured
	 * 
	 * @return plain-text password
	 */
	private String decrypt() {
		// An instance with null or empty cipher text returns an empty result without running the
		// cipher.
		String result = "";
	
		// check for previously set password
		if(!Strings.isNullOrEmpty(cipherText)) {
			
			// decrypt
			try {
				// A decryption failure, for example cipher text not made with this key, becomes an
				// unchecked IllegalStateException.
				result = PasswordCipher.decrypt(cipherText, KEY);
			} catch (GeneralSecurityException e) {
				// programmer error prone
				throw new IllegalStateException(e);
			}	
		}

		// result
		return result;
	}
	
	/**
	 * Encrypt the password that was set
	 * 
	 * @param plainText new password in plain-text
	 * 
	 * @return pass-phrase
	 */
	private static String encrypt(String plainText) {
		// Null or empty plain text is never encrypted, so fromPlainText(null) yields the same
		// cipher text as empty().
		String result = "";
		
		// check for set password
		if(!Strings.isNullOrEmpty(plainText)) {
			
			try {
				// encrypt
				result = PasswordCipher.encrypt(plainText, KEY);
			} catch (GeneralSecurityException e) {
				// encoding problem
				throw new IllegalStateException(e);
			}
		}
		
		return result;
	}
	
	/**
	 * Access encrypted text.
	 * @return cipher text
	 */
	public String getCypherText() {
		return cipherText;
	}	

}
