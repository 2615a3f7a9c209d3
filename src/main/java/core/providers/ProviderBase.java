/*
 * Looks up providers by name through Core.getAs and records that name on the instance it returns.
 * The instance method that takes only the info starts from the current provider and refuses to run
 * while the info is locked. If that provider fails, it walks the names from getNextProviderName
 * until one works, the rotation returns to the failed one, or a null name ends it. The named
 * variant and instanceAll check each name against the info first and have no fallback. Every
 * failure is passed to CoreException.notifyException before the next name is tried.
 */
package core.providers;

import core.Core;
import core.ProviderInfo;
import core.error.CoreException;
import core.error.ErrorCode;
import core.providers.error.CoreProvidersException;
import core.providers.error.ProvidersErrorCode;

import java.lang.reflect.Array;

/**
 * Clase base de los providers.
 * 
 */
public abstract class ProviderBase {
	/**
	 * Filled in by instanceProvider after each lookup, or later through setProviderName.
	 */
	private String providerName;

	/**
	 * Uses the default provider directly, with no lock check and no fallback to other providers.
	 */
	protected static ProviderBase instanceDefault(final ProviderInfo info) {
		return instanceProvider(info.getDefaultProvider());
	}

	protected static ProviderBase instance(final ProviderInfo info) {
		if (info.isLocked()) {
			throw new CoreProvidersException(
					ProvidersErrorCode.PROVIDER_LOCKED, "Locked! Can't use any "
							+ info.getProviderTypeName());
		}
		try {
			return instanceProvider(info.getCurrentProvider());
		} catch (final Throwable t) {
			CoreException.notifyException(t);
			final String actual = info.getCurrentProvider();
			// Each further candidate comes from getNextProviderName, so the loop only ends through
			// a success, a null, or a return to actual.
			String pname = info.getNextProviderName();
			// The loop ends when the rotation returns to the first failed provider. The first
			// failure is attached as the cause. A null name, even the first one, ends it locked.
			while (!actual.equals(pname)) {
				if (pname == null) {
					throw new CoreProvidersException(
							ProvidersErrorCode.PROVIDER_LOCKED,
							"No more providers to try. Provider Locked.");
				}
				try {
					return instanceProvider(pname);
				} catch (final Throwable t2) {
					CoreException.notifyException(t2);
					pname = info.getNextProviderName();
				}
			}
			throw new CoreProvidersException(
					ProvidersErrorCode.COMPLETE_PROVIDER_CYCLE_ERROR,
					"All providers tryed with error", t);
		}
	}

	protected static ProviderBase instance(final ProviderInfo info,
			final String name) {
		// checkProvider runs before any lookup, so a name it rejects is never instantiated.
		info.checkProvider(name);
		return instanceProvider(name);
	}

	/**
	 * A NullPointerException from the lookup, or from a null result, becomes a DATA_INVALID
	 * CoreException. Other failures reach the caller unchanged.
	 */
	private static ProviderBase instanceProvider(final String providerName) {
		try {
			final ProviderBase result = Core.getAs(providerName,
					ProviderBase.class);
			result.providerName = providerName;
			return result;
		} catch (final NullPointerException ex) {
			throw new CoreException(ErrorCode.DATA_INVALID,
					"No se ha iniciado el Core", ex);
		}
	}

	protected static <T> T[] instanceAll(final ProviderInfo info,
			final Class<T> cls) {
		// The result has one slot per listed name, so an empty list gives an empty array.
		final String[] pnames = info.getListOfProviders();
		@SuppressWarnings("unchecked")
		final T[] result = (T[]) Array.newInstance(cls, pnames.length);
		for (int i = 0; i < pnames.length; i++) {
			final Object o = instance(info, pnames[i]);
			// A provider of the wrong type aborts the whole call instead of leaving a gap in the
			// array.
			if (!cls.isInstance(o)) {
				throw new CoreProvidersException(
						ProvidersErrorCode.PROVIDER_INSTANTIATION_ERROR,
						"Provider " + pnames[i] + " of "
								+ info.getProviderTypeName() + " is not a "
								+ cls.getName());
			}
			result[i] = cls.cast(o);
		}
		return result;
	}

	protected String getProviderName() {
		return providerName;
	}

	/**
	 * Establece el nombre del provider.
	 * 
	 * @param providerName
	 *            Nombre del proveedor.
	 */
	public void setProviderName(final String providerName) {
		this.providerName = providerName;
	}
}
