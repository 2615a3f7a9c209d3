/*
 * Defines the provider error codes as shared constants, each pairing a short code with a long name
 * that is passed to ErrorCode.
 */
package core.providers.error;

import core.error.ErrorCode;

/**
 * API Error codes
 * 
 */
public class ProvidersErrorCode extends ErrorCode {
	public static final ProvidersErrorCode PROVIDER_NOT_FOUND = new ProvidersErrorCode(
			"PR001", "PROVIDER_NOT_FOUND");
	public static final ProvidersErrorCode PROVIDER_LOCKED = new ProvidersErrorCode(
			"PR002", "PROVIDER_LOCKED");
	public static final ProvidersErrorCode PROVIDER_INSTANTIATION_ERROR = new ProvidersErrorCode(
			"PR003", "PROVIDER_INSTANTIATION_ERROR");
	public static final ProvidersErrorCode COMPLETE_PROVIDER_CYCLE_ERROR = new ProvidersErrorCode(
			"PR004", "COMPLETE_PROVIDER_CYCLE_ERROR");

	/**
	 * Protected, so new codes can only be created here, in subclasses or in this package.
	 */
	protected ProvidersErrorCode(String code, String longCode) {
		super(code, longCode);
	}

}
