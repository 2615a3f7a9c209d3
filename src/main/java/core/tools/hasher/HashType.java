/*
 * Lists the digest algorithms the library knows, each pairing the name that Hasher passes to
 * MessageDigest.getInstance with an OID and one or more XML signature algorithm URIs. The static
 * lookups scan the constants in declaration order and return the first match, or null when nothing
 * matches. So lookups by name or URI land on GOST3411 rather than GOST3411_OLD, which only fromOID
 * can pick.
 */
package core.tools.hasher;

/**
 * Enumeration for supported Hash algorithm
 *
 */
public enum HashType {
	SHA1     ("SHA-1",        "1.3.14.3.2.26",              		new String[] {"http://www.w3.org/2000/09/xmldsig#sha1"}                 ),
	SHA256   ("SHA-256",      "2.16.840.1.101.3.4.2.1",     		new String[] {"http://www.w3.org/2001/04/xmlenc#sha256", "http://www.w3.org/2001/04/xmldsig-more#sha256", "http://www.w3.org/2001/04/xmldsig-more#hmac-sha256"}   ),
	SHA384   ("SHA-384",      "2.16.840.1.101.3.4.2.2",     		new String[] {"http://www.w3.org/2001/04/xmldsig-more#sha384"}          ),
	SHA512   ("SHA-512",      "2.16.840.1.101.3.4.2.3",     		new String[] {"http://www.w3.org/2001/04/xmlenc#sha512", "http://www.w3.org/2001/04/xmldsig-more#sha512", "http://www.w3.org/2001/04/xmldsig-more#hmac-sha512"}    ),
	SHA224   ("SHA-224",      "2.16.840.1.101.3.4.2.4",            new String[] {"http://www.w3.org/2001/04/xmldsig-more#sha224"}          ),
	MD5      ("MD5",          "1.2.840.113549.2.5",                new String[] {"http://www.w3.org/2001/04/xmldsig-more#md5"}             ),
	MD4      ("MD4",           "1.2.840.113549.2.4",                        new String[] {"http://www.w3.org/2001/04/xmldsig-more#md4"}             ),
	MD2      ("MD2",           "1.2.840.113549.2.2",                        new String[] {"http://www.w3.org/2001/04/xmldsig-more#md2"}             ),
	RIPEMD128("RIPEMD128",     "1.3.36.3.2.2",                      new String[] {"http://www.w3.org/2001/04/xmldsig-more#ripemd128"}       ),
	RIPEMD160("RIPEMD160",     "1.3.36.3.2.1",                      new String[] {"http://www.w3.org/2001/04/xmldsig-more#ripemd160"}       ),
	RIPEMD256("RIPEMD256",     "1.3.36.3.2.3",                      new String[] {"http://www.w3.org/2001/04/xmldsig-more#ripemd256"}       ),
	/**
	 * RIPEMD320 and WHIRLPOOL carry a null OID, so fromOID can never return them.
	 */
	RIPEMD320("RIPEMD320",               null,              new String[] {"http://www.w3.org/2001/04/xmldsig-more#ripemd320"}       ),
	TIGER    ("TIGER",         "1.3.6.1.4.1.11591.12.2",            new String[] {"http://www.w3.org/2001/04/xmldsig-more#tiger"}           ),
	WHIRLPOOL( "WHIRLPOOL",          null,               new String[] {"http://www.w3.org/2001/04/xmldsig-more#whirlpool"}       ),
	GOST3411   ("GOST3411",      "1.3.6.1.4.1.5849.1.2.1",     new String[] {"http://www.w3.org/2001/04/xmldsig-more#gost3411"}   ),
	/**
	 * Both GOST constants share the same name and URI and differ only in OID.
	 */
	GOST3411_OLD("GOST3411",      "1.2.643.2.2.9",     		new String[] {"http://www.w3.org/2001/04/xmldsig-more#gost3411"}   );

	private String value;
	private String oid;
	private String[] urls;
	
	HashType(String v, String oid, String[] urls) {
		value = v;
		this.oid = oid;
		this.urls = urls;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getOID() {
		return oid;
	}

	/**
	 * Returns the first entry of the array, so SHA256 and SHA512 report the first of their three
	 * URIs.
	 */
	public String getUrl() {
		return urls[0]; // TODO we could have a mechanism to chose the best one.
	}

	/**
	 * Null yields null up front; the loop then compares the input against each stored OID, and the
	 * null ones never match.
	 */
	public static HashType fromOID(String oid) {
		if (oid == null)
			return null;

		for (HashType t : HashType.values()) {
			// some types have no OID
			if (oid.equals(t.oid))
				return t;
		}
		return null;
	}

	/**
	 * Matching is exact and case-sensitive across every URI of every constant; a null url matches
	 * nothing and returns null.
	 */
	public static HashType fromUrl(String url) {
		for (HashType t : HashType.values()) {
			for (String hurl : t.urls)
				if (hurl.equals(url))
					return t;
		}
		return null;
	}

	/**
	 * Returns the HashType from the parameter.
	 * 
	 * @param value algorithm name
	 * @return HashType corresponding or null
	 */
	public static HashType fromValue(String value) {
		// Matches the name exactly, so fromValue("sha-256") returns null while "SHA-256" returns
		// SHA256; a null input also returns null.
		for (HashType t : HashType.values()) {
			if (t.value.equals(value))
				return t;
		}
		return null;
	}
}
