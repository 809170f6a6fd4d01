/*
 * Persists one asymmetric key pair as encoded byte arrays, together with its algorithm name and
 * key length, and rebuilds a java.security KeyPair from them when asked. Byte arrays are cloned on
 * the way in and on the way out, so callers never share the stored arrays. getKeyPair works only
 * once keyAlgorithm and both key arrays have been set.
 */
package nl.raldarel.bics2.common.entity.hermesauth;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.technolution.hibernate.audit.AbstractAuditLog;

@AbstractAuditLog.NotAuditable
@Entity
@Table(name = "key_pair_entry")
public final class KeyPairEntry extends BaseEntity {

	@Lob
	@Column(nullable = false, length = 10000)
	private byte[] privateKey;

	@Lob
	@Column(nullable = false, length = 10000)
	private byte[] publicKey;

	@Column(nullable = false)
	private String keyAlgorithm;

	@Column(nullable = false)
	private int keyLength;

	public byte[] getPrivateKey() {
		return privateKey.clone();
	}

	/**
	 * Passing null throws NullPointerException because clone is called on the argument; the same
	 * holds for setPublicKey.
	 */
	public void setPrivateKey(byte[] privateKey) {
		this.privateKey = privateKey.clone();
	}

	public byte[] getPublicKey() {
		return publicKey.clone();
	}

	public void setPublicKey(byte[] publicKey) {
		this.publicKey = publicKey.clone();
	}

	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}

	public void setKeyAlgorithm(String keyAlgorithm) {
		this.keyAlgorithm = keyAlgorithm;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}

	/**
	 * Decodes the private bytes as PKCS#8 and the public bytes as X.509 with one KeyFactory for
	 * keyAlgorithm. An unknown algorithm throws NoSuchAlgorithmException, and bytes that do not
	 * fit either format throw InvalidKeySpecException. keyLength plays no part here.
	 */
	public KeyPair getKeyPair() throws NoSuchAlgorithmException, InvalidKeySpecException {
		KeyFactory factory = KeyFactory.getInstance(keyAlgorithm);
		PrivateKey privKey = factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey));
		PublicKey pubKey = factory.generatePublic(new X509EncodedKeySpec(publicKey));
		return new KeyPair(pubKey, privKey);
	}
}
