package core.error;

/** Excepción lanzada al ocurrir un error mediante el control {@code catch} para
 * envolver excepciones checked y lanzarlas como unchecked */
public class CoreCausedException extends CoreException{
	private static final long serialVersionUID = 5898362072368265746L;

	public CoreCausedException(ErrorCode code, String msg, Throwable t){
		super(code,msg,t);
	}
	public CoreCausedException(ErrorCode code, Throwable t){
		super(code,t);
	}
	/**
	 * Without an explicit code, the generic ERROR code is used.
	 */
	public CoreCausedException(Throwable t){
		super(ErrorCode.ERROR,t);
	}
}
