package nl.raldarel.bics2.common.access.config.type;

import com.google.common.base.Charsets;
import com.google.common.io.BaseEncoding;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption utility that uses a symmetric encryption cipher to create
 * encrypted password text.
 */
public final class PasswordCipher {

	// symmetric algorithm
	private static final String ALGORITHM = "AES";

	// encryption cipher
	private static final String CIPHER = ALGORITHM + "/ECB/PKCS5Padding";

	/**
	 * Private constructor
	 */
	private PasswordCipher() {
		// static class
	}

	/**
	 * Encrypt password text using a static key
	 * 
	 * @param plainText plain-text password
	 * @param key       symmetric key
	 * 
	 * @return cypher-text
	 */
	public static String encrypt(String plainText, byte[] key) throws GeneralSecurityException {

		// initialise cipher
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key);

		// encrypt
		byte[] cipherBytes = cipher.doFinal(plainText.getBytes(Charsets.UTF_8));

		// encoded
		return BaseEncoding.base64().encode(cipherBytes);
	}

	/**
	 * Decrypt cipher text using a static key
	 * 
	 * @param cipherText cipher-text password
	 * @param key        symmetric key
	 * 
	 * @return plain-text
	 */
	public static String decrypt(String cipherText, byte[] key) throws GeneralSecurityException {

		// initialise cipher
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key);

		// decode
		byte[] cipherBytes = BaseEncoding.base64().decode(cipherText);

		// decrypt
		byte[] plainBytes = cipher.doFinal(cipherBytes);

		// result in UTF-8 encoding
		return new String(plainBytes, Charsets.UTF_8);
	}

	/**
	 * Create cipher in given phase
	 * 
	 * @param mode phase
	 * @param key  symmetric key
	 * 
	 * @return cipher
	 * 
	 * @throws GeneralSecurityException
	 */
	private static Cipher getCipher(int mode, byte[] key) throws GeneralSecurityException {
		// Get Cipher Instance
		Cipher cipher = Cipher.getInstance(CIPHER);

		// Create SecretKeySpec
		SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);

		// Initialize Cipher for given mode
		cipher.init(mode, keySpec);

		// result
		return cipher;
	}

}
