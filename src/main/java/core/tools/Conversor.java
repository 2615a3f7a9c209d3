package core.tools;

import java.util.Base64;

/**
 * Conversiones entre representaciones de datos.
 */
public class Conversor {
	/** Codifica los bytes en Base64 estándar */
	public static String bytesToBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
