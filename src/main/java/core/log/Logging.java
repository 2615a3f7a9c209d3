/*
 * Loads java.util.logging settings from pathRepo + "config/" + file. It then attaches an appending
 * FileHandler at pathLogs + "/" + file to the root logger.
 */
package core.log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class Logging {
	
	private static final String SLASH = "/";
	private static final String CONFIG = "config";

	public static void initLogging(String pathRepo, String pathLogs, String loggingConfigFile, String javaloggingLogFile) throws FileNotFoundException, IOException {
		String loggingConfigFilePath= new StringBuilder(pathRepo).append(CONFIG).append(SLASH).append(loggingConfigFile).toString();
		String javaloggingLogFilePath= new StringBuilder(pathLogs).append(SLASH).append(javaloggingLogFile).toString();
		// The stream is closed once the settings are read, and a missing file throws
		// FileNotFoundException.
		try (FileInputStream configFile = new FileInputStream(loggingConfigFilePath)){
			LogManager.getLogManager().readConfiguration(configFile);
		}
		// Added after readConfiguration, because that call resets the LogManager and would drop a
		// handler added earlier; true makes the file append, not truncate.
		FileHandler handler = new FileHandler(javaloggingLogFilePath, true);
		Logger log=Logger.getLogger("");
		log.addHandler(handler);
	}
}
