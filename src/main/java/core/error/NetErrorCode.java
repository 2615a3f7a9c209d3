/*
 * Network error codes with an NE prefix, registered through the ErrorCode constructor;
 * CoreNetException chooses NET_HTTP_ERROR or NET_PROXY_ERROR from the HTTP status.
 */
package core.error;

public class NetErrorCode extends ErrorCode {
	protected NetErrorCode(String code, String longCode) {
		super(code,longCode);
	}
	public static final NetErrorCode NET_ERROR = new NetErrorCode("NE001", "NET_ERROR");
	public static final NetErrorCode NET_HTTP_ERROR = new NetErrorCode("NE002", "NET_HTTP_ERROR");
	public static final NetErrorCode NET_PROXY_NEEDED = new NetErrorCode("NE003", "NET_PROXY_NEEDED");
	public static final NetErrorCode NET_PROXY_ERROR = new NetErrorCode("NE004", "NET_PROXY_ERROR");
}
