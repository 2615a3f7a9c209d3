/*
 * Static facade over a single lazily created log4j Logger named after this class, with Spanish
 * message prefixes for data-access statements and for TSA, CRL, OCSP and LDAP connections. Callers
 * append an id or URL to a prefix and pass it to info, debug, warn or error. Each Throwable
 * overload writes two entries at its level: first "ClassName: message", then "Exception Trace:"
 * carrying the stack trace. The message-and-Throwable overloads run the message overload first and
 * the Throwable overload after it.
 */
package core.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;


public class ApplicationLogger {
	
	/**
	 * Prefixes ending in ": " that the caller completes with the statement id.
	 */
	public static final String SELECT_EXECUTE = "Se ha ejecutado la sentencia select de acceso a datos con id: ";
	public static final String INSERT_EXECUTE = "Se ha ejecutado la sentencia insert de insercción de datos con id: ";
	public static final String UPDATE_EXECUTE = "Se ha ejecutado la sentencia update de actualización de datos con id: ";
	public static final String DELETE_EXECUTE = "Se ha ejecutado la sentencia delete de borrado de datos con id: ";
	
    public static final String ERROR_SELECT_EXECUTE = "Se ha producido un error al ejecutar la sentencia select de acceso a datos con id: ";
    public static final String ERROR_INSERT_EXECUTE = "Se ha producido un error al ejecutar la sentencia insert de insercción de datos con id: ";
	public static final String ERROR_UPDATE_EXECUTE = "Se ha producido un error al ejecutar la sentencia update de actualización de datos con id: ";
	public static final String ERROR_DELETE_EXECUTE = "Se ha producido un error al ejecutar la sentencia delete de borrado de datos con id: ";
	
	
	/**
	 * Prefixes that the caller completes with the remote URL or the LDAP target.
	 */
	public static final String TSA_CONNECTION_INIT = "Realizando conexion con servidor TSA de la URL: ";
	public static final String TSA_CONNECTION_END = "Finalizada conexion con servidor TSA de la URL: ";
	public static final String TSA_CONNECTION_ERROR = "Error realizando conexion con servidor TSA de la URL: ";
	public static final String CRL_CONNECTION_INIT = "Realizando solicitud de CRL de la URL: ";
	public static final String CRL_CONNECTION_END = "Finalizada solicitud de CRL de la URL: ";
	public static final String CRL_CONNECTION_ERROR = "Error realizando solicitud de CRL de la URL: ";
	public static final String OCSP_CONNECTION_INIT = "Realizando solicitud de OCSP de la URL: ";
	public static final String OCSP_CONNECTION_END = "Finalizada solicitud de OCSP de la URL: ";
	public static final String OCSP_CONNECTION_ERROR = "Error realizando solicitud de OCSP de la URL: ";
	public static final String LDAP_CONNECTION_INIT = "Realizando solicitud de CRL a LDAP: ";
	public static final String LDAP_CONNECTION_END = "Finalizada solicitud de CRL a LDAP: ";
	public static final String LDAP_CONNECTION_ERROR = "Error realizando solicitud de CRL a LDAP: ";
	public static final String CONTEXT_DESTROY_ERROR = "Error al destruir el contexto de la aplicacion. ";
	

	private static final String SEPARATOR = ": ";
    private static final String EXCEPTION_TRACE = "Exception Trace:";

    /**
     * Names the logger and is passed as the caller class to every log call, so log4j skips this
     * class's frames when it resolves the caller's location.
     */
    private static String FQCN = ApplicationLogger.class.getName();
    /**
     * Assigned only inside the private constructor, which getLogger calls when this field is still
     * null.
     */
    private static Logger log;

    /**
     * Instances are never kept; the constructor runs only to fill the static log field.
     */
    private ApplicationLogger(String loggername) {
        log = Logger.getLogger(loggername);
    }
    
    /**
     * Creates the logger on first use, so no setup call is needed before logging. After that,
     * every call reuses the same Logger.
     */
    private static Logger getLogger() {
        if (log == null) {
        	new ApplicationLogger(FQCN);
        }
        return log;
    }
    
    public static void info(Object message) {
    	getLogger().log(FQCN, Level.INFO, message, null);
    }

    /**
     * t must be non-null, since t.getClass() is called directly. For example, an IOException("disk
     * full") gives "java.io.IOException: disk full", then a second entry with the trace.
     */
    public static void info(Throwable t) {
        getLogger().log(FQCN, Level.INFO, t.getClass().getName()+SEPARATOR+t.getMessage(), null);
        getLogger().log(FQCN, Level.INFO, EXCEPTION_TRACE, t);
	}

    /**
     * Produces three entries in total: the message, the exception summary, and the trace.
     */
    public static void info(Object message, Throwable t) {
    	info(message);
    	info(t);
	}

    public static void debug(Object message) {
    	getLogger().log(FQCN, Level.DEBUG, message, null);
    }

    public static void debug(Throwable t) {
    	getLogger().log(FQCN, Level.DEBUG, t.getClass().getName()+SEPARATOR+t.getMessage(), null);
    	getLogger().log(FQCN, Level.DEBUG, EXCEPTION_TRACE, t);
    }

    public static void debug(Object message, Throwable t) {
    	debug(message);
    	debug(t);
    }

    public static void warn(Object message) {
    	getLogger().log(FQCN, Level.WARN, message, null);
    }

    public static void warn(Throwable t) {
        getLogger().log(FQCN, Level.WARN, t.getClass().getName()+SEPARATOR+t.getMessage(), null);
        getLogger().log(FQCN, Level.WARN, EXCEPTION_TRACE, t);
	}

    public static void warn(Object message, Throwable t) {
    	warn(message);
    	warn(t);
	}

    public static void error(Object message) {
    	getLogger().log(FQCN, Level.ERROR, message, null);
    }

    public static void error(Throwable t) {
        getLogger().log(FQCN, Level.ERROR, t.getClass().getName()+SEPARATOR+t.getMessage(), null);
        getLogger().log(FQCN, Level.ERROR, EXCEPTION_TRACE, t);
	}

    public static void error(Object message, Throwable t) {
    	error(message);
    	error(t);
	}

}
