/*
 * Exception for network failures; the three-argument constructor also keeps the HTTP status and
 * the error response stream as given.
 */
package core.error;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Excepción relacionada con operaciones de uso de red
 *
 */
public class CoreNetException extends CoreException {
	private static final long serialVersionUID = 5593592433023268175L;
	/**
	 * Hides the inherited code field, so the ErrorCode must be reached as super.code.
	 */
	private int code;
    private InputStream errstream;
    
    public CoreNetException(NetErrorCode code){
    	super(code);
    }
    public CoreNetException(NetErrorCode code, String msg){
    	super(code, msg);
    }
    public CoreNetException(int code, String msg, InputStream errstream){
    	super(NetErrorCode.NET_HTTP_ERROR,msg);
    	this.code = code;
    	this.errstream = errstream;
    	// Status 305 or 407 switches the code to NET_PROXY_ERROR, after the superclass constructor
    	// has already logged the exception.
    	if (code==HttpURLConnection.HTTP_USE_PROXY || code==HttpURLConnection.HTTP_PROXY_AUTH){
    		super.code = NetErrorCode.NET_PROXY_ERROR;
    	}
    }
    
    
    
    public int getHttpCode(){
    	return code;
    }
    
    public InputStream getErrorResponse(){
    	return errstream;
    }
}
