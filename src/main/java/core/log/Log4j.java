/*
 * Loads a log4j XML configuration from pathRepo + "config/" + the given file name, after first
 * publishing the log directory as a system property.
 */
package core.log;

import javax.xml.parsers.FactoryConfigurationError;

import org.apache.log4j.xml.DOMConfigurator;

public class Log4j {
	
	private static final String SLASH = "/";
	private static final String CONFIG = "config";
	
	public static void initLog4j(String pathRepo, String pathLogs, String log4jConfigFilePath, String systemPropertyLogPath) throws FactoryConfigurationError {
		// No separator is added after pathRepo: "/app/" plus "log4j.xml" gives
		// "/app/config/log4j.xml".
		String log4jConfigFile= new StringBuilder(pathRepo).append(CONFIG).append(SLASH).append(log4jConfigFilePath).toString();
		// Set before configure so that the XML can refer to the log directory as
		// ${systemPropertyLogPath}.
		System.setProperty(systemPropertyLogPath, pathLogs);
	    DOMConfigurator.configure(log4jConfigFile);
	}
	
	
}
