/*
 * Error codes for configuration and setup failures, each with a BE prefix. Every constant
 * registers itself in the shared list through the ErrorCode constructor when the class is
 * initialized. That constructor throws on a null or already registered code, so a new constant
 * needs a code string not used by any other ErrorCode.
 */
package core.error;

public class BuildingErrorCode extends ErrorCode {
	protected BuildingErrorCode(String code, String longCode) {
		super(code,longCode);
	}
	
	public static final BuildingErrorCode ERRORCODE_NULL = new BuildingErrorCode("BE001", "ERRORCODE_NULL");
	public static final BuildingErrorCode ERRORCODE_DUPLICATED = new BuildingErrorCode("BE002", "ERRORCODE_DUPLICATED");
	public static final BuildingErrorCode CORE = new BuildingErrorCode("BE003", "CORE");
	public static final BuildingErrorCode CORE_CONFIGURATION = new BuildingErrorCode("BE004", "CORE_CONFIGURATION");
	public static final BuildingErrorCode CORE_CALL_ARGUMENTS = new BuildingErrorCode("BE005", "CORE_CALL_ARGUMENTS");
	public static final BuildingErrorCode SECURITY_PROVIDER_NOT_FOUND = new BuildingErrorCode("BE006", "SECURITY_PROVIDER_NOT_FOUND");
	public static final BuildingErrorCode PARSING_COREPROVIDERS_ERROR = new BuildingErrorCode("BE007", "PARSING_COREPROVIDERS_ERROR");
	public static final BuildingErrorCode READ_COREPROVIDERS_ERROR = new BuildingErrorCode("BE008", "READ_COREPROVIDERS_ERROR");
}
