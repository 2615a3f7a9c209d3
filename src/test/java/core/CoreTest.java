/*
 * Tests Core's configuration: typed reads, beans streamed as Spring XML over a parent context, and
 * init failures for a missing or malformed providers file, checked in an isolated class loader so
 * the test's own Core keeps its state.
 */
package core;

import static org.junit.jupiter.api.Assertions.*;

import core.error.CoreException;
import core.error.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class CoreTest {
	/**
	 * A Spring beans document with one java.lang.String bean; String.format puts the bean id in
	 * the first %s and its constructor value in the second.
	 */
	private static final String BEANS = "<beans xmlns=\"http://www.springframework.org/schema/beans\" "
			+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.springframework.org/schema/beans "
			+ "http://www.springframework.org/schema/beans/spring-beans.xsd\"><bean id=\"%s\" class=\"java.lang.String\">"
			+ "<constructor-arg value=\"%s\"/></bean></beans>";

	@BeforeEach
	void init() {
		// Resetting first makes every test start from a freshly read configuration, whatever the
		// previous test left.
		Core.reset();
		Core.init();
	}

	@Test
	void initReadsTheConfigurationAndGetFailsBeforeIt() {
		assertTrue(Core.isInited());
		assertEquals("core", Core.get("name"));
		Core.reset();
		assertFalse(Core.isInitied());
		assertEquals(ErrorCode.DATA_INVALID, assertThrows(CoreException.class, () -> Core.get("name")).getCode());
	}

	@Test
	void readsTypedValues() {
		assertEquals("core", Core.instanceString("name"));
		assertEquals(42, Core.getInt("count"));
		assertEquals(42L, Core.getLong("count"));
		assertEquals(0.5, Core.getDouble("ratio"));
		// A key absent from the configuration reads as null, and isYes on it gives false, with no
		// exception.
		assertNull(Core.getString("nothing"));
		assertTrue(Core.isYes("enabled"));
		assertFalse(Core.isYes("spaced"));
		assertFalse(Core.isYes("nothing"));
		// getAs checks the value's type: the String passes as CharSequence but fails as Integer
		// with CAST_ERROR.
		assertEquals("core", Core.getAs("name", CharSequence.class));
		assertEquals(ErrorCode.CAST_ERROR,
				assertThrows(CoreException.class, () -> Core.getAs("name", Integer.class)).getCode());
		assertTrue(Core.existsObject("count"));
		assertFalse(Core.existsObject("absent"));
	}

	@Test
	void streamContextServesItsBeansAndTheParents() {
		StreamApplicationContext ctx = new StreamApplicationContext(stream("extra", "streamed"),
				new ClassPathXmlApplicationContext("core/conf/CoreBeans.xml"));
		Core.reset();
		// Core is reset so init can take the streamed context; keys missing from the stream, such
		// as name, come from the parent.
		Core.init(ctx);
		assertEquals("streamed", Core.getString("extra"));
		assertEquals("core", Core.getString("name"));
		ctx = new StreamApplicationContext(new InputStream[] { stream("a", "1"), stream("b", "2") });
		assertEquals("2", ctx.getBean("b"));
	}

	@Test
	void providersFileMissingOrMalformed() throws Exception {
		// null makes the providers file absent, giving the read error; an unclosed root element
		// gives the parsing error.
		assertEquals("(BE008) READ_COREPROVIDERS_ERROR", initIsolated(null));
		assertEquals("(BE007) PARSING_COREPROVIDERS_ERROR", initIsolated("<Providers>"));
	}

	private static InputStream stream(String id, String value) {
		return new ByteArrayInputStream(String.format(BEANS, id, value).getBytes());
	}

	/** Runs Core.init in a class loader of its own, whose providers file is the given text or none. */
	private static String initIsolated(String providers) throws Exception {
		String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[paths.length];
		for (int i = 0; i < paths.length; i++)
			urls[i] = new File(paths[i]).toURI().toURL();
		// The parent is the platform loader, not the application loader, so core.Core is defined
		// again here with static state apart from the test's Core.
		ClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()) {
			@Override
			public InputStream getResourceAsStream(String name) {
				if (!name.equals("core/conf/CoreProviders.xml"))
					return super.getResourceAsStream(name);
				// Only the providers file is replaced; returning null makes it look absent.
				return providers == null ? null : new ByteArrayInputStream(providers.getBytes());
			}
		};
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(loader);
		try {
			loader.loadClass("core.Core").getMethod("init").invoke(null);
			return "started";
		} catch (InvocationTargetException e) {
			// The thrown exception's class belongs to the isolated loader and cannot be cast to
			// the test's CoreException, so getCode is called reflectively.
			return e.getCause().getClass().getMethod("getCode").invoke(e.getCause()).toString();
		} finally {
			thread.setContextClassLoader(previous);
		}
	}
}
