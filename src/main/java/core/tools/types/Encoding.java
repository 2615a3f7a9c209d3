package core.tools.types;

/**
 * Codificaciones habituales de caracteres
 *
 */
public enum Encoding {
	
	/** codificación desconocida */
	Unknown(null),
	/** ASCII extendido */
	ASCII("ISO-8859-1"),
	/** UTF8 */
	UTF8("UTF-8"),
	/** UTF16 Little endian */
	UTF16LE("UTF-16LE"),
	/** UTF16 Big endian */
	UTF16BE("UTF-16BE"),
	/** UTF32 Little endian */
	UTF32LE("UTF-32LE"),
	/** UTF32 Big endian */
	UTF32BE("UTF-32BE");
	
	
	/**
	 * Null only for Unknown. Callers must check it before using it as a charset name.
	 */
	private String ename;
	
	Encoding(String ename){
		this.ename=ename;
	}
	
	/**
	 * Nombre de la codificación
	 * @return el nombre de la codificación, null si es desconocida
	 */
	public String getEncodingName(){
		return ename;
	}
}
