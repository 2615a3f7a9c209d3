/*
 * Tests ProviderBase and ProviderInfo against the providers configuration read by Core.init before
 * each test: failover from a default whose constructor throws, choice by name, rotation with and
 * without looping, and errors for bad configuration, unknown names and exhausted failover.
 */
package core.providers;

import static org.junit.jupiter.api.Assertions.*;

import core.Core;
import core.ProviderInfo;
import core.error.BuildingErrorCode;
import core.error.CoreException;
import core.error.ErrorCode;
import core.providers.error.ProvidersErrorCode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ProviderBaseTest {
	public abstract static class Greeter extends ProviderBase {
		public abstract String greet();
	}

	public static class Broken extends Greeter {
		public Broken() {
			// Building this provider always fails, which makes instance move on to the next one.
			throw new IllegalStateException("down");
		}

		public String greet() {
			return null;
		}
	}

	public static class English extends Greeter {
		public String greet() {
			return "hello";
		}
	}

	public static class Spanish extends Greeter {
		public String greet() {
			return "hola";
		}
	}

	/**
	 * Types with no members of their own, looked up by ProviderInfo in the configuration.
	 */
	abstract static class Pair extends ProviderBase {
	}

	abstract static class Single extends ProviderBase {
	}

	abstract static class NoBean extends ProviderBase {
	}

	abstract static class BadDefault extends ProviderBase {
	}

	abstract static class Unconfigured extends ProviderBase {
	}

	@BeforeEach
	void init() {
		Core.reset();
		Core.init();
	}

	@Test
	void failsOverFromTheDefaultToTheNextProvider() {
		// The default fails to build, so instance answers with the next provider in the list and
		// records its name.
		Greeter g = (Greeter) ProviderBase.instance(new ProviderInfo(Greeter.class));
		assertEquals("hello", g.greet());
		assertEquals("english", g.getProviderName());
	}

	@Test
	void choosesProvidersByName() {
		ProviderInfo info = new ProviderInfo(Greeter.class);
		assertEquals("hola", ((Greeter) ProviderBase.instance(info, "spanish")).greet());
		info.setCurrentProvider("spanish");
		assertEquals("hola", ((Greeter) ProviderBase.instance(info)).greet());
		ProviderInfo pair = new ProviderInfo(Pair.class);
		// Pair's default is spanish, and instanceAll builds its providers in list order, english
		// then spanish.
		assertEquals("hola", ((Greeter) ProviderBase.instanceDefault(pair)).greet());
		Greeter[] all = ProviderBase.instanceAll(pair, Greeter.class);
		assertEquals("hello", all[0].greet());
		assertEquals("hola", all[1].greet());
	}

	@Test
	void rotatesThroughTheListUpToTheDefault() {
		ProviderInfo info = new ProviderInfo(Greeter.class);
		assertEquals("english", info.getNextProviderName());
		assertEquals("spanish", info.getNextProviderName());
		// Without looping the rotation ends with null instead of returning to the default.
		assertNull(info.getNextProviderName());
		info.setLoopAlternativesProviders(true);
		assertEquals("english", info.getNextProviderName());
		assertEquals("spanish", info.getNextProviderName());
		// With looping it starts over and reaches the default, broken, last.
		assertEquals("broken", info.getNextProviderName());
	}

	@Test
	void reportsConfigurationAndNameErrors() {
		// Each of these classes is configured so that building its ProviderInfo fails with
		// CORE_CONFIGURATION.
		assertCode(BuildingErrorCode.CORE_CONFIGURATION, () -> new ProviderInfo(Unconfigured.class));
		assertCode(BuildingErrorCode.CORE_CONFIGURATION, () -> new ProviderInfo(NoBean.class));
		assertCode(BuildingErrorCode.CORE_CONFIGURATION, () -> new ProviderInfo(BadDefault.class));
		ProviderInfo info = new ProviderInfo(Greeter.class);
		assertCode(ProvidersErrorCode.PROVIDER_NOT_FOUND, () -> ProviderBase.instance(info, "french"));
		assertCode(ProvidersErrorCode.PROVIDER_NOT_FOUND, () -> info.setCurrentProvider("french"));
	}

	@Test
	void failoverWithNoOtherProviderEndsInAProvidersError() {
		ProviderInfo single = new ProviderInfo(Single.class);
		// Without looping the failover call fails with PROVIDER_LOCKED; with looping on, the same
		// call ends in COMPLETE_PROVIDER_CYCLE_ERROR.
		assertCode(ProvidersErrorCode.PROVIDER_LOCKED, () -> ProviderBase.instance(single));
		single.setLoopAlternativesProviders(true);
		assertCode(ProvidersErrorCode.COMPLETE_PROVIDER_CYCLE_ERROR, () -> ProviderBase.instance(single));
	}

	/**
	 * Passes only if the call throws a CoreException, then compares its code.
	 */
	private static void assertCode(ErrorCode code, Executable call) {
		assertEquals(code, assertThrows(CoreException.class, call).getCode());
	}
}
