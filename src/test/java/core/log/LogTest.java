/*
 * Tests log setup on a temporary folder holding a config subfolder: Log4j writes each logger's
 * class name and level to a file whose folder comes from a system property, and java.util.logging
 * appends to an existing file.
 */
package core.log;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogTest {
	@Test
	void log4jWritesUnderEachClassName(@TempDir Path repo) throws IOException {
		Files.createDirectories(repo.resolve("config"));
		// %c %p %m%n writes logger name, level and message, the form the asserts look for; the
		// File value takes its folder from core.test.logs.
		Files.writeString(repo.resolve("config/log4j.xml"),
				"<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">"
						+ "<appender name=\"f\" class=\"org.apache.log4j.FileAppender\">"
						+ "<param name=\"File\" value=\"${core.test.logs}/core.log\"/>"
						+ "<layout class=\"org.apache.log4j.PatternLayout\"><param name=\"ConversionPattern\" value=\"%c %p %m%n\"/></layout>"
						+ "</appender><root><priority value=\"debug\"/><appender-ref ref=\"f\"/></root></log4j:configuration>");
		// The test reads core.log from repo, so the property named last must resolve to the log
		// folder given here.
		Log4j.initLog4j(repo + "/", repo.toString(), "log4j.xml", "core.test.logs");
		try {
			ApplicationLogger.warn("app message");
			SecurityLogger.exception(new IOException("closed"));
			String log = Files.readString(repo.resolve("core.log"));
			assertTrue(log.contains("core.log.ApplicationLogger WARN app message"), log);
			assertTrue(log.contains("core.log.SecurityLogger ERROR java.io.IOException: closed"), log);
		} finally {
			// Resetting releases the file appender so later tests don't inherit this
			// configuration.
			org.apache.log4j.LogManager.resetConfiguration();
		}
	}

	@Test
	void javaLoggingAppendsToTheLogFolder(@TempDir Path repo) throws IOException {
		Files.createDirectories(repo.resolve("config"));
		Files.writeString(repo.resolve("config/logging.properties"),
				"java.util.logging.FileHandler.formatter=java.util.logging.SimpleFormatter\n");
		// Text already in the file shows that logging appends rather than replaces.
		Files.writeString(repo.resolve("app.log"), "earlier\n");
		Logging.initLogging(repo + "/", repo.toString(), "logging.properties", "app.log");
		Logger.getLogger("core.test").info("jul message");
		// reset closes the handlers, flushing the file before it is read.
		LogManager.getLogManager().reset();
		String log = Files.readString(repo.resolve("app.log"));
		assertTrue(log.startsWith("earlier") && log.contains("jul message"), log);
	}
}
