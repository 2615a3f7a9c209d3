package core.tools.hasher;

import core.error.BuildingErrorCode;
import core.error.CoreBuildingException;
import core.error.CoreCausedException;
import core.error.ErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Hasher {
	
	/** Size of the readable buffer */
	private static final int BUFFER_SIZE = 8*1024;

	/**
	 * Generates a SHA-1 hash from the byte array given in parameter.
	 * 
	 * @param data (byte array to hash)
	 * @return byte array representing the hash
	 */
	public static byte[] sha1(byte data[]) {
		return generateHash(data, HashType.SHA1);
	}
	
	/**
	 * Generates a SHA-1 hash from the InputStream.
	 * 
	 * @param is (InputStream to be hashed)
	 * @return byte array representing the hash
	 */
	public static byte[] sha1(InputStream is) {
		return generateHash(is, HashType.SHA1);
	}
	
	/**
	 * Generates a SHA-256 hash from the byte array given in parameter.
	 * 
	 * @param data (byte array to hash)
	 * @return byte array representing the hash
	 */
	public static byte[] sha256(byte data[]) {
		return generateHash(data, HashType.SHA256);
	}
	
	/**
	 * Generates a SHA-256 hash from the InputStream.
	 * 
	 * @param is (InputStream to be hashed)
	 * @return byte array representing the hash
	 */
	public static byte[] sha256(InputStream is) {
		return generateHash(is, HashType.SHA256);
	}
	
	/**
	 * Generates a SHA-512 hash from the byte array given in parameter.
	 * 
	 * @param data (byte array to hash)
	 * @return byte array representing the hash
	 */
	public static byte[] sha512(byte data[]) {
		return generateHash(data, HashType.SHA512);
	}
	
	/**
	 * Generates a SHA-512 hash from the InputStream.
	 * 
	 * @param is (InputStream to be hashed)
	 * @return byte array representing the hash
	 */
	public static byte[] sha512(InputStream is) {
		return generateHash(is, HashType.SHA512);
	}
	
	/**
	 * Generates a hash with the Hash type given in parameter from a byte array.
	 * 
	 * @param data byte array to hash
	 * @param hash hash algorithm
	 * @return byte array representing the hash
	 */
	public static byte[] generateHash(byte data[], HashType hash) {
		// A null hash makes getMessageDigest return null, so the update below throws
		// NullPointerException.
		MessageDigest md = getMessageDigest(hash);
		
		md.update(data);
		return md.digest();
	}

	/**
	 * Generates a hash with the Hash type given in parameter from an InputStream.
	 * 
	 * @param is InputStream to be hashed
	 * @param hash hash algorithm
	 * @return byte array representing the hash
	 */
	public static byte[] generateHash(InputStream is, HashType hash) {
		try {
			MessageDigest md = getMessageDigest(hash);

			byte[] buf = new byte[BUFFER_SIZE];
			int n;
			// The loop stops when read returns -1. The stream is read to its end but left open;
			// the caller owns it.
			while ((n = is.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
			
			return md.digest();
		} catch (IOException e) {
			// The checked IOException is rethrown unchecked, so callers see no throws clause.
			throw new CoreCausedException(ErrorCode.IO_ERROR, e);
		}
	
	}

	/**
	 * The name goes straight to the JCA. Unlike the HashType overloads, an unknown name surfaces
	 * as the checked NoSuchAlgorithmException.
	 */
	public static byte[] generateHash(byte[] data, String algorithm) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance(algorithm);
		md.update(data);
		return md.digest();
	}
	
	/**
	 * Gets a messageDIgest according to HashTpye
	 * 
	 * @param hashType 
	 * @return messageDigest object
	 */
	public static MessageDigest getMessageDigest(HashType hashType) {
		if (hashType == null)
			return null;

		try {
			// Names such as RIPEMD160, TIGER, WHIRLPOOL or GOST3411 resolve only if a provider
			// offering them is registered. Otherwise the lookup fails and is rethrown unchecked.
			return MessageDigest.getInstance(hashType.getValue());
		} catch (NoSuchAlgorithmException e) {
			throw new CoreCausedException(e);
		} //Shall not happen since it's from an enum
	}
	
	public static String hashTypeToString(HashType hash) {
		// A null hash throws NullPointerException here.
		return hash.getValue();
	}
	
	/**
	 * Asymmetrically encrypt the byte array with the specified key
	 * No check to ensure the security, the byte array must not be bigger than the key size
	 * The public key must be RSA
	 * 
	 * @param inpBytes	byte array to encrypt
	 * @param key		public key to use
	 * @return			encrypted byte array
	 */
	public static byte[] encrypt(byte[] inpBytes, PublicKey key) throws NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		try {
			// The "BC" provider must already be registered. If it is not, the failure is reported
			// as a building error rather than an algorithm error.
			Cipher cipher = Cipher.getInstance("RSA", "BC");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// doFinal handles the input as a single block; nothing here splits a longer input.
			return cipher.doFinal(inpBytes);
		} catch (NoSuchAlgorithmException e) {
			throw new CoreCausedException(ErrorCode.INVALID_ALGORITHM, "Internal Error", e);
		} catch (NoSuchProviderException e) {
			throw new CoreBuildingException(BuildingErrorCode.SECURITY_PROVIDER_NOT_FOUND, "BoncyCastle?", e);
		}
		
	}
}
