/*
 * Names its target file from the executable, in the system temp folder, and writes the parameters
 * there one per line. It also offers a process check that matches the executable against running
 * command lines.
 */
package com.calnobex.commons.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Hands command line parameters to an already running instance of an application,
 * which reads them from {@code <executable>.parameters} in the temporary folder.
 */
public class CommandLineParametersWriter {
	private final String executable;
	private final String[] parameters;

	public CommandLineParametersWriter(String executable, String[] parameters) {
		this.executable = executable;
		this.parameters = parameters;
	}

	static boolean isApplicationRun(String executable) throws IOException {
		try {
			// pgrep -f matches against full command lines and exits with 0 only when at least one
			// process matches. A failure to start pgrep surfaces as IOException.
			return new ProcessBuilder("pgrep", "-f", executable).start().waitFor() == 0;
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the caller can still see it after the check gives
			// up with false.
			Thread.currentThread().interrupt();
			return false;
		}
	}

	public void writeCommandLineParameters() throws IOException {
		File file = new File(System.getProperty("java.io.tmpdir"), executable + ".parameters");
		// Any existing file is overwritten, and each parameter becomes one UTF-8 line.
		Files.write(file.toPath(), Arrays.asList(parameters), StandardCharsets.UTF_8);
	}
}
