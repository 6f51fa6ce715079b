package com.ironsource.adqualitysdk.sdk.init;

import com.google.android.gms.internal.measurement.db_2;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.dispatch2.Preconditions;
import app.dispatch2.ErrorLog;

public final class KeyAgreementCipher {
	public static final String EC_ALGORITHM = StringFog.decrypt("", "");
	public static final String KEY_AGREEMENT_ALGORITHM = StringFog.decrypt("", "");
	public static final String HMAC_ALGORITHM = StringFog.decrypt("", "");
	public static final String CIPHER_TRANSFORMATION = StringFog.decrypt("", "");
	public static final String CURVE_NAME = StringFog.decrypt("", "");
	public static final byte[] SALT = StringFog.decrypt("", "").getBytes(StandardCharsets.US_ASCII);
	public static final byte[] INFO = StringFog.decrypt("", "").getBytes(StandardCharsets.US_ASCII);

	public final SecureRandom random = new SecureRandom();

	public EncodedKeyPair generateKeyPair() {
		try {
			final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(EC_ALGORITHM);
			final ECGenParameterSpec ecSpec = new ECGenParameterSpec(CURVE_NAME);
			keyPairGenerator.initialize(ecSpec, this.random);
			final KeyPair keyPair = keyPairGenerator.generateKeyPair();

			final ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
			final ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();

			final byte[] privateKeyBytes = toFixedBytes(privateKey.getS());
			final java.security.spec.ECPoint point = publicKey.getW();
			final byte[] xBytes = toFixedBytes(point.getAffineX());
			final byte[] yBytes = toFixedBytes(point.getAffineY());

			// Uncompressed format: 0x04 || X || Y
			final byte[] encodedPublicKey = new byte[65];
			encodedPublicKey[0] = 4;
			System.arraycopy(xBytes, 0, encodedPublicKey, 1, 32);
			System.arraycopy(yBytes, 0, encodedPublicKey, 33, 32);

			return new EncodedKeyPair(
				privateKeyBytes,
				encodedPublicKey
			);
		} catch (final GeneralSecurityException e) {
			final String msg = StringFog.decrypt("", "");
			ErrorLog.e(msg, e);
		}
		return null;
	}

	public byte[] deriveSharedSecret(final byte[] privateKeyBytes, final byte[] otherPublicKeyBytes) {
		if (privateKeyBytes.length != 32) {
			db_2.f(StringFog.decrypt("", ""), privateKeyBytes.length
			);
			return null;
		}

		if (otherPublicKeyBytes.length != 65) {
			db_2.f(StringFog.decrypt("", ""), otherPublicKeyBytes.length
			);
			return null;
		}

		// Uncompressed SEC1 "04 || X || Y"
		if (otherPublicKeyBytes[0] != 4) {
			Preconditions.e(StringFog.decrypt("", ""));
			return null;
		}

		try {
			final KeyPairGenerator generator = KeyPairGenerator.getInstance(EC_ALGORITHM);
			generator.initialize(new ECGenParameterSpec(CURVE_NAME));

			final ECPublicKey tempKey = (ECPublicKey) generator.generateKeyPair().getPublic();
			final ECParameterSpec params = tempKey.getParams();

			final BigInteger privateScalar = new BigInteger(1, privateKeyBytes);
			final ECPrivateKeySpec privateKeySpec = new ECPrivateKeySpec(privateScalar, params);
			final KeyFactory keyFactory = KeyFactory.getInstance(EC_ALGORITHM);
			final ECPrivateKey privateKey = (ECPrivateKey) keyFactory.generatePrivate(privateKeySpec);

			// Decode public key
			final ECPublicKey publicKey = decodePublicKey(otherPublicKeyBytes, params);

			final KeyAgreement keyAgreement = KeyAgreement.getInstance(KEY_AGREEMENT_ALGORITHM);
			keyAgreement.init(privateKey);
			keyAgreement.doPhase(publicKey, true);
			final byte[] secret = keyAgreement.generateSecret();

			// Ensure 32 bytes output
			if (secret.length == 32) {
				return secret;
			}
			if (secret.length < 32) {
				final byte[] padded = new byte[32];
				System.arraycopy(secret, 0, padded, 32 - secret.length, secret.length);
				return padded;
			}
			if (secret.length == 65 && secret[0] == 4) {
				// Uncompressed point, take the X coordinate
				return Arrays.copyOfRange(secret, 1, 33);
			}
			return Arrays.copyOfRange(secret, secret.length - 32, secret.length);

		} catch (final GeneralSecurityException e) {
			final String msg = StringFog.decrypt("", "");
			ErrorLog.e(msg, e);
		}
		return null;
	}

	public byte[] deriveKey(final byte[] sharedSecret, final byte[] salt, final byte[] info) {
		try {
			final Mac extractMac = Mac.getInstance(HMAC_ALGORITHM);
			extractMac.init(new SecretKeySpec(salt, HMAC_ALGORITHM));
			final byte[] prk = extractMac.doFinal(sharedSecret);
			final byte[] t1Input = new byte[info.length + 1];
			System.arraycopy(info, 0, t1Input, 0, info.length);

			t1Input[info.length] = 1; // counter = 1
			final Mac expandMac = Mac.getInstance(HMAC_ALGORITHM);
			expandMac.init(new SecretKeySpec(prk, HMAC_ALGORITHM));
			return expandMac.doFinal(t1Input);
		} catch (final GeneralSecurityException e) {
			final String msg = StringFog.decrypt("", "");
			ErrorLog.e(msg, e);
		}
		return null;
	}

	public byte[] decrypt(final byte[] key, final byte[] iv, final byte[] ciphertext, final byte[] aad) {
		if (key.length != 32) {
			db_2.f(StringFog.decrypt("", ""), key.length);
			return null;
		}
		if (iv.length != 12) {
			db_2.f(
					StringFog.decrypt("", ""),
					iv.length);
			return null;
		}
		if (ciphertext.length < 16) {
			Preconditions.e(StringFog.decrypt("", ""));
			return null;
		}

		try {
			final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
			final SecretKeySpec keySpec = new SecretKeySpec(key, StringFog.decrypt("", ""));
			final GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
			cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec);

			cipher.updateAAD(aad);
			return cipher.doFinal(ciphertext);
		} catch (final GeneralSecurityException e) {
			final String msg = StringFog.decrypt("", "");
			ErrorLog.e(msg, e);
		}
		return null;
	}

	public static ECPublicKey decodePublicKey(final byte[] encoded, final ECParameterSpec params)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		if (encoded.length != 65 || encoded[0] != 4) {
			Preconditions.e(StringFog.decrypt("", ""));
			return null;
		}
		final BigInteger x = new BigInteger(1, Arrays.copyOfRange(encoded, 1, 33));
		final BigInteger y = new BigInteger(1, Arrays.copyOfRange(encoded, 33, 65));

		final java.security.spec.ECPoint point = new java.security.spec.ECPoint(x, y);
		final java.security.spec.ECPublicKeySpec keySpec = new ECPublicKeySpec(point, params);
		final KeyFactory keyFactory = KeyFactory.getInstance(EC_ALGORITHM);
		return (ECPublicKey) keyFactory.generatePublic(keySpec);
	}

	public static byte[] toFixedBytes(final BigInteger value) {
		final byte[] bytes = value.toByteArray();

		if (bytes.length == 32) {
			return bytes;
		} else if (bytes.length > 32) {
			// BigInteger added sign byte or overflow - take last 32 bytes
			return Arrays.copyOfRange(bytes, bytes.length - 32, bytes.length);
		} else {
			// Pad with leading zeros
			final byte[] result = new byte[32];
			System.arraycopy(bytes, 0, result, 32 - bytes.length, bytes.length);
			return result;
		}
	}

	public SealedData encrypt(final byte[] key, final byte[] iv, final byte[] plaintext, final byte[] aad) {
		if (key.length != 32) {
			db_2.f(StringFog.decrypt("", ""), key.length);
			return null;
		}

		if (iv.length != 12) {
			db_2.f(StringFog.decrypt("", ""), iv.length);
			return null;
		}

		try {
			final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
			final SecretKeySpec keySpec = new SecretKeySpec(key, StringFog.decrypt("", ""));
			final GCMParameterSpec spec = new GCMParameterSpec(128, iv);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, spec);

			cipher.updateAAD(aad);
			final byte[] ciphertext = cipher.doFinal(plaintext);
			return new SealedData(
				ciphertext
			);
		} catch (final GeneralSecurityException e) {
			final String msg = StringFog.decrypt("", "");
			ErrorLog.e(msg, e);
		}
		return null;
	}
}
