/*
 * Unchecked base exception that carries an ErrorCode. Each constructor logs the new exception
 * through ApplicationLogger, so creating one logs it even if it is never thrown.
 */
package core.error;

import core.log.ApplicationLogger;

public class CoreException extends RuntimeException {
	private static final long serialVersionUID = 1334861153307484532L;
	
	protected ErrorCode code;
	public CoreException(ErrorCode code){
		super();
		this.code = code;
		notifyException();
	}
	public CoreException(ErrorCode code, String msg){
		super(msg);
		this.code = code;
		notifyException();
	}
	public CoreException(ErrorCode code, String msg, Throwable t){
		super(msg, t);
		this.code = code;
		notifyException();
	}
	public CoreException(ErrorCode code, Throwable t){
		super(t.getMessage(), t);
		this.code = code;
		notifyException();
	}

	public ErrorCode getCode(){
		return code;
	}
	
	/**
	 * Prefixes the code text: CORE_CONFIGURATION with message x gives "(BE004) CORE_CONFIGURATION:
	 * x", and with a null or empty message just "(BE004) CORE_CONFIGURATION".
	 */
	public String getMessage(){
		String result = code.toString();
		String message = super.getMessage();
		if (!(message == null || "".equals(message)))
			result += ": " + message;
		return result;
	}
	
	public String getShortMessage(){
		return super.getMessage();
	}
	
	private void notifyException(){
		notifyException(this);
	}
	
	public static void notifyException(Throwable t){
		ApplicationLogger.error("Exception notified:", t);
	}
	
}
