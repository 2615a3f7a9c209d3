package core.tools.reflection;

/**
 * Indica los posibles tipos de objeto
 *
 */
public enum ObjectType {

	/** Tipo desconocido, es decir nulo */
	Unknown,
	/** Tipo primitivo: int, double, bool, long, . . . */
	Primitive,
	/** Cadena */
	String,
	/** Array de bytes */
	ByteArray,
	/** Otro tipo de array */
	Array,
	/** Objetos */
	Object
	
}
