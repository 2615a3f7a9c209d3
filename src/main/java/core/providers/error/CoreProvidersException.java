/*
 * Carries a ProvidersErrorCode through CoreException, with an optional message and cause. Each
 * constructor passes its arguments to the matching superclass constructor.
 */
package core.providers.error;

import core.error.CoreException;

/**
 * Excepcion de Core para la gestión de Providers.
 * 
 */
public class CoreProvidersException extends CoreException {
	/**
	 * A fixed serialVersionUID keeps the serialized form stable while the class is unchanged.
	 */
	private static final long serialVersionUID = -5224673983381181135L;

	public CoreProvidersException(final ProvidersErrorCode code) {
		super(code);
	}

	public CoreProvidersException(final ProvidersErrorCode code,
			final String msg) {
		super(code, msg);
	}

	public CoreProvidersException(final ProvidersErrorCode code,
			final String msg, final Throwable cause) {
		super(code, msg, cause);
	}

	public CoreProvidersException(final ProvidersErrorCode code,
			final Throwable cause) {
		super(code, cause);
	}

}
