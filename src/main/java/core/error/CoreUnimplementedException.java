package core.error;

/** Excepción lanzada cuando una funcionalidad no está implementada.
 * */
public class CoreUnimplementedException extends CoreException{
	private static final long serialVersionUID = -5142093413947555360L;
	
	/**
	 * Instances always carry NOT_IMPLEMENTED.
	 */
	public CoreUnimplementedException(){
		super(ErrorCode.NOT_IMPLEMENTED);
	}
	public CoreUnimplementedException(String msg){
		super(ErrorCode.NOT_IMPLEMENTED,msg);
	}
	
}
