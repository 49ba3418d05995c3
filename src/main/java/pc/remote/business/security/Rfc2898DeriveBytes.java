/*
 * Derives count bytes from a password and salt with PBKDF2WithHmacSHA1 at 1000 iterations. The key
 * length is count times 8 bits, so 20 bytes asks for 160 bits. An unknown algorithm fails at
 * construction, and an invalid spec is rethrown unchecked.
 */
package pc.remote.business.security;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 with HMAC-SHA1 and 1000 iterations, the defaults of RFC 2898's key derivation.
 */
public class Rfc2898DeriveBytes {

	private static final int ITERATIONS = 1000;

	private final SecretKeyFactory factory;
	private final String password;
	private final byte[] salt;

	public Rfc2898DeriveBytes(String password, byte[] salt) throws NoSuchAlgorithmException {
		this.factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		this.password = password;
		this.salt = salt;
	}

	public byte[] getBytes(int count) {
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, count * 8);
		try {
			return factory.generateSecret(spec).getEncoded();
		} catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
