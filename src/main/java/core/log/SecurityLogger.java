/*
 * Static facade over one lazily created log4j Logger for security events, with Spanish message
 * constants for startup, data access, authentication, session, redirect, admin and connection
 * events. Unlike ApplicationLogger, the message-and-Throwable overloads write a single entry with
 * the throwable attached. Exceptions logged on their own go through exception, which always logs
 * at ERROR.
 */
package core.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;


public class SecurityLogger{
	
	/**
	 * Full messages for application startup and shutdown, logged without any suffix.
	 */
	public static final String ERROR_INIT_APPLICATION = "Error en el arranque de la aplicación.";
	public static final String APPLICATION_READY = "Arranque de la aplicación finalizado.";
	public static final String STARTING_APPLICATION = "Comenzando arranque de la aplicación.";
	public static final String STOPPING_APPLICATION = "Parada de la aplicación.";
	public static final String APPLICATION_ALLREADY_INITIED = "La apliación ya está arrancada. No es necesario inciar.";
	
	public static final String SELECT_EXECUTE = "Se ha ejecutado la sentencia select de acceso a datos con id: ";
	public static final String INSERT_EXECUTE = "Se ha ejecutado la sentencia insert de insercción de datos con id: ";
	public static final String UPDATE_EXECUTE = "Se ha ejecutado la sentencia update de actualización de datos con id: ";
	public static final String DELETE_EXECUTE = "Se ha ejecutado la sentencia delete de borrado de datos con id: ";
	
	/**
	 * Prefixes the caller completes with the name of the authenticating system.
	 */
	public static final String AUTH_SUCCESS = "Autenticación existosa realizada por el sistema: ";
	public static final String AUTH_FAILED = "Autenticación fallida realizada por el sistema: ";
	public static final String INSUFICIENT_PRIVILEGES = "No dispone de permisos suficientes para acceder";
	public static final String INACTIVE_SESSION = "La sesión no está activa";

	public static final String SYSTEM_ACCESS_SUCCESS = "Se ha realizado un login en el sistema";
	public static final String SYSTEM_EXIT_SUCCESS = "Se ha salido del sistema";
	public static final String SYSTEM_RESET_SUCCESS = "Se ha reseteado la session en el sistema";
	public static final String SYSTEM_ACCESS_FAILED = "No se ha podido realizar el login en el sistema";
	public static final String PAGE_REDIRECT_SUCCESS = "Exito en la redirección a la página";
	public static final String PAGE_REDIRECT_FAILED = "Error en la redirección a la página";
	public static final String ADMIN_ACCESS_SUCCESS = "Acceso a la administración existoso";
	public static final String ADMIN_ACCESS_FAILED = "Acceso a la administración fallido";
		
	/**
	 * Prefixes completed with the target URL or the LDAP target.
	 */
	public static final String NET_CONNECTION_PREPARED = "Conexión realizada con la url: ";
	public static final String LDAP_CONNECTION_PREPARED = "Conexión realizada con LDAP: ";
	
	private static final String SEPARATOR = ": ";
    private static final String EXCEPTION_TRACE = "Exception Trace:";

    /**
     * Logger name, and the caller class passed to log4j so location info points at the code that
     * called this class.
     */
    private static String FQCN = SecurityLogger.class.getName();
    private static Logger log;

    private SecurityLogger(String loggername) {
        log = Logger.getLogger(loggername);
    }
    
    /**
     * The first call runs the private constructor, which stores the logger in the static field.
     * Later calls return that same instance.
     */
    private static Logger getLogger() {
        if (log == null) {
        	new SecurityLogger(FQCN);
        }
        return log;
    }
    
    public static void info(Object message) {
    	getLogger().log(FQCN, Level.INFO, message, null);
    }

    /**
     * One entry: log4j prints the message followed by the stack trace of t.
     */
    public static void info(Object message, Throwable t) {
    	getLogger().log(FQCN, Level.INFO, message, t);
	}

    public static void debug(Object message) {
    	getLogger().log(FQCN, Level.DEBUG, message, null);
    }

    public static void debug(Object message, Throwable t) {
    	getLogger().log(FQCN, Level.DEBUG, message, t);
    }

    public static void warn(Object message) {
    	getLogger().log(FQCN, Level.WARN, message, null);
    }

    public static void warn(Object message, Throwable t) {
    	getLogger().log(FQCN, Level.WARN, message, t);
	}

    public static void error(Object message) {
    	getLogger().log(FQCN, Level.ERROR, message, null);
    }

    public static void error(Object message, Throwable t) {
    	getLogger().log(FQCN, Level.ERROR, message, t);
	}
    
    /**
     * t must be non-null. This writes two ERROR entries: "ClassName: message", then "Exception
     * Trace:" with the stack trace.
     */
    public static void exception(Throwable t) {
        getLogger().log(FQCN, Level.ERROR, t.getClass().getName()+SEPARATOR+t.getMessage(), null);
        getLogger().log(FQCN, Level.ERROR, EXCEPTION_TRACE, t);
    }
}
