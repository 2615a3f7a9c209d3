package core.error;

import java.util.ArrayList;

/** Clase parecida a un enumerable, esta clase contiene codigos de 
 * error asignados a una descripción del error. 
 * <p>
 * El método getErrorCodeByCode devuelve un ErrorCode en función de su código. 
 * 
 */ 
public class ErrorCode {
	private static final int CODES_SIZE = 30;
	/**
	 * Must be declared before the constants. Static initializers run in textual order, so the
	 * constructors below would otherwise find this list still null.
	 */
	private static ArrayList<ErrorCode> codes = new ArrayList<ErrorCode>(CODES_SIZE);
	
	public static final String ERROR_STRING = "ERROR";
	public static final ErrorCode ERROR = new ErrorCode("EE001", ERROR_STRING);
	public static final ErrorCode ARGUMENT_ERROR = new ErrorCode("EE002", "ARGUMENT_ERROR");
	public static final ErrorCode NOT_IMPLEMENTED = new ErrorCode("EE101", "NOT_IMPLEMENTED");
	public static final ErrorCode IO_ERROR = new ErrorCode("EE102", "IO_ERROR");
	public static final ErrorCode DATA_INVALID = new ErrorCode("EE107", "DATA_INVALID");
	public static final ErrorCode DATA_MISSING = new ErrorCode("EE108", "DATA_MISSING");
	public static final ErrorCode DATA_MULTIPLE = new ErrorCode("EE109", "DATA_MULTIPLE");
	public static final ErrorCode DATA_TOO_MUCH = new ErrorCode("EE110", "DATA_TOO_MUCH");
	public static final ErrorCode FILE_NOT_FOUND = new ErrorCode("EE111", "FILE_NOT_FOUND");
	public static final ErrorCode ENCODING = new ErrorCode("EE112", "ENCODING");
	public static final ErrorCode INVALID_TYPE = new ErrorCode("EE113", "INVALID_TYPE");
	public static final ErrorCode CLASS_NOT_FOUND = new ErrorCode("EE114", "CLASS_NOT_FOUND");
	public static final ErrorCode STATE_INVALID = new ErrorCode("EE115", "STATE_INVALID");
	public static final ErrorCode CAST_ERROR = new ErrorCode("EE116", "CAST_ERROR");
	public static final ErrorCode INDEX_OUT_OF_BOUNDS = new ErrorCode("EE117", "INDEX_OUT_OF_BOUNDS");
	public static final ErrorCode NULL = new ErrorCode("EE118", "NULL");
	public static final ErrorCode NOT_SUPPORTED = new ErrorCode("EE119", "NOT_SUPPORTED");
	public static final ErrorCode UNKNOWN_HOST = new ErrorCode("EE120", "UNKNOWN_HOST");
	
	public static final ErrorCode INVALID_CERTIFICATE = new ErrorCode("EG003", "INVALID_CERTIFICATE");
	public static final ErrorCode SIGNATURE_INTERNAL = new ErrorCode("EG004", "SIGNATURE_INTERNAL");
	public static final ErrorCode GET_NODE_INFORMATION = new ErrorCode("EG005", "GET_NODE_INFORMATION");
	public static final ErrorCode NODE_NOT_FOUND = new ErrorCode("EG006", "NODE_NOT_FOUND");
	public static final ErrorCode INVALID_ALGORITHM = new ErrorCode("EG008", "INVALID_ALGORITHM");
	public static final ErrorCode INVALID_NODE = new ErrorCode("EG009", "INVALID_NODE");
	public static final ErrorCode CERTIFICATE = new ErrorCode("EG011", "CERTIFICATE");
	public static final ErrorCode CHAIN_PARSE_ERROR = new ErrorCode("EG012", "CHAIN_PARSE_ERROR");
	
	private final String code;
	private final String longCode;
	
	/**
	 * The code must be non-null and unique across all subclasses. A failure thrown here aborts the
	 * static initialisation of the declaring class. longCode may be null.
	 */
	protected ErrorCode(String code, String longCode){
		if (code == null) 
			throw new CoreBuildingException(BuildingErrorCode.ERRORCODE_NULL, "ErrorCode.code can't be null");
		this.code = code;
		this.longCode = longCode;
		for(ErrorCode c : codes){
	        if (c.code.equals(code)) 
	        	throw new CoreBuildingException(BuildingErrorCode.ERRORCODE_DUPLICATED, 
	        			"ErrorCode.code duplicated: "+this.getClass().getName()+" and "+c.getClass().getName());
		}
		// Subclass constants are added only when their class loads. Until then, lookup and
		// values() do not see them.
		codes.add(this);
	}
	
	public String getCode(){ return code; }
	/** 
	 * Muestra el código y la descripción del error en el formato 
	 * "(CODE) DESCRIPTION".
	 */
	@Override
	public String toString(){
		// For example, "(EE001) ERROR". A null longCode also shows as ERROR.
		return "("+ code +") " + (longCode==null?ErrorCode.ERROR_STRING:longCode);
	}
	
	/**
	 * Devuelve el objeto ErrorCode en función de su código CODE.
	 * @param code Código de error ("CODE").
	 * @return El código de error mediante {@link ErrorCode}. Devuelve null si no lo encuentra.
	 */
	public static ErrorCode getErrorCodeByCode(String code){
	    for(ErrorCode c : codes){
	        // The comparison is case-sensitive. A null code matches nothing and returns null.
	        if (c.getCode().equals(code)) return c;
	    }
	    return null;
	}
	
	/** Obtiene todos los ErrorCodes asignados a sus descripciones. */
	public static ErrorCode[] values(){
		// Returns a copy, so changing the array does not affect the registry.
		return codes.toArray(new ErrorCode[codes.size()]);
	}

}
