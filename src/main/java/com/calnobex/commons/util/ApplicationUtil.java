/*
 * Locates the application's folders and starts an installed executable. getProjectsFolder is the
 * base for most other methods, which derive the resource, update, application and installation
 * folders by walking up parent directories, with extra steps on macOS. Resources are looked up
 * first as files under the resource folder, then on the classpath. startApplication builds a
 * platform-specific command line and launches it as a separate process, or on macOS may hand the
 * arguments to a CommandLineParametersWriter instead.
 */
package com.calnobex.commons.util;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.os.Platform;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.jetbrains.annotations.Nullable;

public class ApplicationUtil {

	private static final String[] constants = "".split(
		"");

	
	/**
	 * Returns the parent of the path held in a system property, not that path itself.
	 */
	public static File getProjectsFolder() {
		String folderName = System.getProperty(constants[6]);
		return new File(folderName).getParentFile();
	}

	
	/**
	 * Prefers a file on disk over a classpath resource. Returns null when neither exists.
	 */
	public static Resource getResource(String... resourceName) {
		File f = IOUtils.createFile(getResourceFolder(), resourceName);
		if (f.exists()) {
			return new FileResource(f);
		} else {
			URL resource = getResourceUrl(resourceName);
			return resource != null
					? new UrlResource(resource)
					: null;
		}
	}

	
	@Nullable
	public static URL getResourceUrl(String... resourceName) {	
		// The class loader expects a single slash-separated path, so the name parts are joined
		// with '/' and every match of a pattern is removed.
		String path = StringUtil.merge(resourceName, '/').replaceAll(constants[10], "");
		return ApplicationUtil.class.getClassLoader().getResource(path);
	}


    @Deprecated
	public static File getResourceFile(String... resourceName) {
		File resourceFolder = new File(getProjectsFolder(), Platform.isOSX() ? constants[7] : constants[3]);
		return IOUtils.createFile(resourceFolder, resourceName);
	}

	
	public static File getInstallationFolder() {
		File applicationFolder = getProjectsFolder().getParentFile();
		// On macOS the root lies one more level up, and a second level up unless that would go
		// past the filesystem root.
		if (Platform.isOSX()) {
			applicationFolder = applicationFolder.getParentFile();
			if (applicationFolder.getParent() != null)
				applicationFolder = applicationFolder.getParentFile();
		}
		return applicationFolder;
	}

	
	public static boolean isInInstallationFolder(File f) {
		try {
			// Canonical paths resolve symlinks and '..' segments before the check. Path.startsWith
			// compares whole name elements, so /app2 is not inside /app. If resolving fails,
			// absolute paths are compared instead.
			return f.getCanonicalFile().toPath().startsWith(getInstallationFolder().getCanonicalFile().toPath());
		} catch (IOException e) {
			return f.getAbsoluteFile().toPath().startsWith(getInstallationFolder().getAbsoluteFile().toPath());
		}
	}

	
	public static File getUpdateFolder() {
        String projectsParent = System.getProperty(constants[12]);

        // A set, non-empty property overrides the folder derived from the projects folder.
        if (StringUtil.isEmpty(projectsParent)) {
            File updateDir = getProjectsFolder();
            if (Platform.isOSX()) {
                updateDir = updateDir.getParentFile();
            }
            return updateDir;
        }

        return new File(projectsParent);
    }


	public static File getApplicationFolder() {
		File appDir = getProjectsFolder();
		if (Platform.isOSX()) {
			return appDir.getParentFile().getParentFile();
		}
		return appDir.getParentFile();
	}

	
	public static File getResourceFolder() {
		return new File(getProjectsFolder(), Platform.isOSX() ? constants[8] : constants[4]);
	}

	
	public static String getInstallerName() {
		return Platform.isOSX() ? constants[1] : constants[11];
	}

	
	public static void startApplication(
    							String executable,
    							String windowsExecutable,
    	                        String macJVMExecutable,
    	                        String clientInstallExecutable
                            ) throws IOException {
		
		String[] executableCommand;
        File applicationFolder = getApplicationFolder();
		if (Platform.isWindows()) {
			executableCommand = new String[] {IOUtils.createFile(applicationFolder, executable, constants[9], windowsExecutable + constants[2]).getCanonicalPath()};
		}
		else if (Platform.isOSX()) {
			// When isApplicationRun is true, the arguments are written through
			// CommandLineParametersWriter and no process is started.
			if (CommandLineParametersWriter.isApplicationRun(executable)) {
				new CommandLineParametersWriter(executable, new String[] {macJVMExecutable, clientInstallExecutable}).writeCommandLineParameters();
				return;
			}
			executableCommand = new String[] {constants[0], IOUtils.createFile(applicationFolder, executable + constants[13]).getCanonicalPath()};
		}
		else {
			executableCommand = new String[] {windowsExecutable};
		}
		// The final command is the executable part followed by the two arguments, with one extra
		// leading argument on macOS. For example, on Windows it is the executable's canonical
		// path, then macJVMExecutable, then clientInstallExecutable.
		String[] commands = Platform.isOSX()
					? new String[] {constants[5], macJVMExecutable, clientInstallExecutable }
					: new String[] { macJVMExecutable, clientInstallExecutable };
		String[] fullCommands = new String[executableCommand.length + commands.length];
		System.arraycopy(executableCommand, 0, fullCommands, 0, executableCommand.length);
		System.arraycopy(commands, 0, fullCommands, executableCommand.length, commands.length);
		Runtime.getRuntime().exec(fullCommands);
	}

	
}
