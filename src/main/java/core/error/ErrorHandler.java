package core.error;

import core.log.ApplicationLogger;

public class ErrorHandler {

	/**
	 * A CoreException is rethrown unchanged. Anything else is wrapped with ERROR, and the
	 * wrapper's constructor logs it a second time.
	 */
	public static void throwRuntime(Exception e) {
		ApplicationLogger.error(e);
		if (e instanceof CoreException)
			throw (CoreException)e;
		else 
			throw new CoreCausedException(ErrorCode.ERROR,e);
	}
	
	/** Registra el error y lo lanza como excepción unchecked
	 * @param msg Mensaje para describir que sucedió */
	public static void throwRuntime(String msg, Exception e) {
		// Always wraps, even when e is already a CoreException.
		ApplicationLogger.error(msg,e);
		throw new CoreCausedException(ErrorCode.ERROR,msg,e);
	}
	
}
