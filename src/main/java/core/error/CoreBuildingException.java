package core.error;

/** Excepción para errores de desarrollo, o sea, cuando algo no fue 
 * bien configurado o no fueron implementadas bien las proveedoras de Providers */
public class CoreBuildingException extends CoreException{
	private static final long serialVersionUID = -6861167428154432864L;
	/**
	 * Constructors take only BuildingErrorCode, so every instance carries a build-time code.
	 */
	public CoreBuildingException(BuildingErrorCode code){ super(code); }
	public CoreBuildingException(BuildingErrorCode code, String msg){ super(code, msg); }
	public CoreBuildingException(BuildingErrorCode code, String msg, Throwable t){ super(code, msg, t); }
	public CoreBuildingException(BuildingErrorCode code, Throwable t){ super(code, t); }
}
