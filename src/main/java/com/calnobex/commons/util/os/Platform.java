/*
 * Detects the operating system, Java major version and data model once at class load, caches them
 * in static flags, and uses them to build per-platform command lines that open files, folders and
 * URLs through Runtime.exec. The static initializer first decodes a table of string constants, and
 * the property names, command names and messages used afterwards are looked up by index in that
 * table, so it must be filled before any other static field. The public static toggled flag is
 * read at the start of several methods and changes which branches they take; openFolder can also
 * flip it, depending on StringUtil.toggled. The execute helpers run a command and collect its exit
 * code and standard output.
 */
package com.calnobex.commons.util.os;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Arrays;

import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

/**
 * Useful class for checking/setting OS specific tweaks.
 */
public class Platform {

    /**
     * Lower-cased once at class load so every OS check below compares against the same normalized
     * text.
     */
    public static final String OS_NAME;
    public static final String OS_VERSION;

    /**
     * Major Java version from detectJavaVersion; falls back to 8 when detection throws.
     */
    private static final int javaVersion;
    /**
     * Data model width from detectDataModelBits; falls back to 32 when the property cannot be
     * parsed.
     */
    private static final int dataModelBits;

    /**
     * OS flags are computed once in the static initializer and never change afterwards; the isX
     * methods only return them.
     */
    private static final boolean windows;
    private static final boolean windows9X;
    private static final boolean windows7;
    private static final boolean windowsVista;
    private static final boolean windowsXP;
    private static final boolean osx;
    private static final boolean solaris;
    private static final boolean hpux;
    private static final boolean linux;
    private static final boolean osxPpc;

    /**
     * Shared instances returned by getPlatformType, so callers can compare results by identity.
     */
    private static final PlatformType windowsType;
    private static final PlatformType osxType;
    private static final PlatformType osxPpcType;

    private static final PlatformType otherType;

    /**
     * Browser executables that openURL tries in this order outside Windows; the first one
     * isCommandAvailable accepts is used.
     */
    private static final String[] browserCommands;

    /**
     * File managers that openFolder and openFolderAndSelectFile try in this order; the first
     * available one wins.
     */
    private static final String[] fileManagers;

    /**
     * Decoded constant table; each index is a fixed position in decode order, so changing the
     * encoded data shifts every lookup.
     */
    private static final String[] strings;

    /**
     * This is a helper class for getPlatformType() method.
     * Encapsulates some platform type information.
     */
    public static class PlatformType {
        private String name;

        private PlatformType(String name) {
            this.name = name;
        }

        /**
         * @return the name of this platform type.
         */
        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }
    }

    static {
		  // The constant table is decoded block by block: a block of off characters is
		  // XOR-decoded, interned and appended, and the character right after it gives the next
		  // block's length. The first block's length is preset to 14. When the first source is
		  // used up, a second source is read with a preset first length of 2 and lastBlock set,
		  // and the loop ends after that. The array's 73 slots must hold every block from both
		  // sources.
		  String[] decoded = new String[73];
		  int decodedCount = 0;
		  String tmp = "";
		  int tmp_len = tmp.length();
		  int i = -1;
		  char off = 14;
		  boolean lastBlock = false;
		  // each block is stored as a length character followed by the XOR-encoded characters
		  while (true)
		  {
		      i++;
		      char[] data = tmp.substring(i, i + off).toCharArray();
		      int j = 0;
		      do
		      {
		          char data0 = data[j];
		          // The key depends on the character's position within its block modulo 7; for
		          // example, position 8 gives 8 % 7 = 1 and uses 0x2B. Applying the same XOR again
		          // restores the original character.
		          switch (j % 7)
		          {
		          case 0:
		            data0 = (char)(data0 ^ 0x7);
		            break;
		          case 1:
		            data0 = (char)(data0 ^ 0x2B);
		            break;
		          case 2:
		            data0 = (char)(data0 ^ 0x65);
		            break;
		          case 3:
		            data0 = (char)(data0 ^ 0x38);
		            break;
		          case 4:
		            data0 = (char)(data0 ^ 0x60);
		            break;
		          case 5:
		            data0 = (char)(data0 ^ 0x52);
		            break;
		          default:
		            data0 = (char)(data0 ^ 0x1C);
		          }
		          data[j] = data0;
		          j++;
		      } while (j < data.length);

		      // Interning lets identical decoded constants share one instance.
		      decoded[decodedCount++] = new String(data).intern();
		      i += off;
		      // Reads the length character that follows the block; the i++ at the top of the loop
		      // then moves past it to the next block's first character.
		      if (i < tmp_len) {
		          off = tmp.charAt(i);
		          continue;
		      }
		      if (lastBlock)
		          break;

		      tmp = "";
		      tmp_len = tmp.length();
		      i = -1;
		      off = 2;
		      lastBlock = true;
		  }
		
		strings = decoded;
		
		// System properties are read only after strings is assigned, because their names come from
		// the table.
		OS_NAME = System.getProperty(strings[42]).toLowerCase();
		OS_VERSION = System.getProperty(strings[58]).toLowerCase();
        // Both detect methods index strings, so they must run after the table is assigned.
        javaVersion = detectJavaVersion();
        dataModelBits = detectDataModelBits();

        windows = OS_NAME.startsWith(strings[38]);
        // True only on Windows, when the name contains any one of three markers.
        windows9X = windows && (OS_NAME.contains(strings[41]) || OS_NAME.contains(strings[57]) || OS_NAME.contains(strings[51]));
        windows7 = windows && OS_NAME.contains("");
        windowsVista = windows && OS_NAME.contains(strings[46]);
        windowsXP = windows && OS_NAME.contains(strings[12]);
        // This check goes through the null-safe helper, while the other checks call OS_NAME
        // directly.
        osx = osNameStartsWith(strings[32]);
        solaris = OS_NAME.startsWith(strings[27]) || OS_NAME.startsWith(strings[65]);
        hpux = OS_NAME.equals(strings[44]);
        linux = OS_NAME.equals(strings[37]);
        // Requires osx and a second system property that matches a constant, ignoring case.
        osxPpc = osx && System.getProperty(strings[14]).equalsIgnoreCase(strings[11]);

        windowsType = new PlatformType(strings[70]);
        osxType = new PlatformType(strings[67]);
        osxPpcType = new PlatformType(strings[26]);
        otherType = new PlatformType(strings[34]);

        browserCommands = new String[]
                {strings[7], strings[52],
                        strings[16], strings[30], strings[22], strings[2], strings[18], strings[69], strings[5]};

        fileManagers = new String[]{strings[72], strings[40], strings[0], strings[9]};
	 }

	/**
	 * Public and mutable. open, getKeyStroke, openFolder, openFolderAndSelectFile,
	 * getLinuxDistributiveName, openURL and getPlatformType read it, and openFolder may write it.
	 */
	public static boolean toggled;

    private Platform() {
    }

    /**
     * Any exception, including a missing property or a parse failure, prints the stack trace and
     * yields 8.
     */
    private static int detectJavaVersion(){
        try{
            String javaVersionStr = System.getProperty(strings[17]);
            return parseJavaVersion(javaVersionStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 8;
        }
    }

    /**
     * Takes the text before the first dot as the major version: "11.0.2" gives "11", so 11; "17"
     * has no dot, so the whole string gives 17. If the text starts with a dot, as in ".9.1", the
     * part between the first and second dots is used, giving 9.
     */
    public static int parseJavaVersion(String javaVersionStr) throws NumberFormatException{
        int separatorPos = javaVersionStr.indexOf(".");

        String versionPart = javaVersionStr;
        if (separatorPos != -1) versionPart = javaVersionStr.substring(0,separatorPos);

        // An empty leading part means the string began with a dot; with no second dot, indexOf
        // returns -1 and substring throws.
        if ("".equals(versionPart)) {
            separatorPos++;
            int nextSeparatorPos = javaVersionStr.indexOf(".", separatorPos);
            versionPart = javaVersionStr.substring(separatorPos, nextSeparatorPos);
        }

        return Integer.parseInt(versionPart);
    }

    /**
     * Parses the property as an int; a missing or non-numeric value prints the stack trace and
     * yields 32.
     */
    private static int detectDataModelBits(){
        try{
            String dataModelBits = System.getProperty(strings[63]);
            return Integer.parseInt(dataModelBits);
        } catch (Exception e) {
            e.printStackTrace();
            return 32;
        }
    }

    public static boolean isWindows() {
        return windows;
    }

    public static boolean isWindows9X() {
        return windows9X;
    }
    
    public static boolean isWindows7() {
        return windows7;
    }
    
    public static boolean isWindowsVista() {
    	return windowsVista;
    }

    public static boolean isWindowsXP() {
        return windowsXP;
    }

    public static boolean isOSX() {
        return osx;
    }

    public static boolean isOSX_PPC() {
        return osxPpc;
    }
    
    public static boolean isSolaris() {
    	return solaris;
    }
    
    public static boolean isHPUX() {
    	return hpux;
    }
    
    public static boolean isLinux() {
    	return linux;
    }

    public static boolean isLargeFontOS() {
        return isOSX() || isWindowsVista() || isWindows7();
    }

    /**
     * Opens the given file with the preferred system approach.
     *
     * @param fileName name of the file.
     * @throws IOException if problems occurs
     */
    public static void open(String fileName) throws IOException {
        // Windows 9X gets a four-element command ending with fileName; other Windows versions pass
        // the quoted parent directory and the bare file name as separate arguments; Linux uses a
        // three-element command; elsewhere the file itself is executed. When toggled is set, every
        // branch is replaced by the bare file name.
        String[] commandLine;

        boolean flag = toggled;
        if (isWindows()) {
            if (isWindows9X()) {
                commandLine = new String[]{strings[23], strings[48], strings[49], fileName};
            } else {
                File file = new File(fileName);
                commandLine = new String[]{strings[55], strings[66], strings[3], strings[60], '"' + file.getParent() + '"', file.getName()};
            }
        } else if (isLinux()) {
            commandLine = new String[]{strings[33], strings[47], fileName};
        } else commandLine = new String[]{fileName};
        if (flag)
            commandLine = new String[]{fileName};

        // exec starts the process without waiting for it; only a failure to start reaches the
        // caller as an IOException.
        Runtime.getRuntime().exec(commandLine);
    }

    /**
     * Opens the given file with the preferred system approach.
     *
     * @param file file.
     * @throws IOException if problems occurs
     */
    public static void open(File file) throws IOException {
        open(file.toString());
    }

    private static boolean osNameStartsWith(String prefix) {
        return startsWithNullSafe(OS_NAME, prefix);
    }

    /**
     * Returns false rather than throwing when base is null.
     */
    static boolean startsWithNullSafe(String base, String prefix) {
        return base != null && base.startsWith(prefix);
    }


    /**
     * Returns the proper keystroke depending on the OS.
     * Under OSX, use the command key instead of ctrl.
     * Under OSX, use the BACK_SPACE key instead of DELETE.
     */
    public static KeyStroke getKeyStroke(String strokeString) {

		boolean flag = toggled;
		// KeyStroke.getKeyStroke(String) returns null for text it cannot parse; null is logged and
		// returned unless toggled is set.
		KeyStroke k = KeyStroke.getKeyStroke(strokeString);
        if (k == null) {
            System.err.println(strings[39] + strokeString + strings[25]);
            if (!flag)
                return k;
        }
        // Work out if we should replace the ctrl key.
        if (isOSX()) {
            // Replace the ctrl key with the command key.
            if ((k.getModifiers() & java.awt.event.KeyEvent.CTRL_MASK) > 0) {
                k = KeyStroke.getKeyStroke(
                        k.getKeyCode(),
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
                if (!flag)
                    return k;
            }
            // Replace the DELETE key with the BACK_SPACE key.
            if (k.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {
                k = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_BACK_SPACE,
                        k.getModifiers());
            }
        }
        return k;
    }

    /**
     * Opens the given folder in os or does nothing if platform is not
     * supported.
     *
     * @param folder folder to open
     */
    public static void openFolder(File folder) {

		boolean flag = toggled;
		// Starting at null lets the catch block print "null" when the failure happens before a
		// command is built. If no file manager is found outside Windows and macOS, nothing runs.
		String[] commandLine = null;
        try {
            if (isWindows()) {
                commandLine = new String[]{strings[35], folder.getCanonicalPath()};
            } else if (isOSX()) {
                commandLine = new String[]{strings[62], folder.getCanonicalPath()};
            } else {
                for (String fileManager : fileManagers) {
                    if (isCommandAvailable(fileManager)) {
                        commandLine = new String[]{fileManager, folder.getCanonicalPath()};
                        break;
                    }
                }
            }
            if (commandLine != null)
                Runtime.getRuntime().exec(commandLine);
        } catch (Exception e) {
            System.err.println(strings[50]
                    + Arrays.toString(commandLine));
            System.err.println(strings[53] + e);
        }
        // When StringUtil.toggled is set, toggled becomes the inverse of its value at entry, so
        // repeated calls alternate it.
        if (StringUtil.toggled)
            toggled = !flag;
    }

    /**
     * Opens the rul in default browser.
     *
     * @param url url to open
     */
    public static void openURL(@NotNull UnicodeURL url) {
        // The URL is converted to its ASCII form before it is passed to the String overload.
        openURL(url.toAsciiString());
    }

    /**
     * Opens the parent folder and selects specified file in os or does nothing if platform is not
     * supported.
     *
     * @param file file to open
     */
    public static void openFolderAndSelectFile(File file) {

		boolean flag = toggled;
		String[] commandLine = null;
        try {
            if (isWindows()) {
                // exec(String) splits its argument on whitespace, so the canonical path becomes
                // several arguments if it contains spaces.
                String explorerArgs = strings[59] + file.getCanonicalPath();
                Runtime.getRuntime().exec(explorerArgs);
                // Unless toggled is set, Windows stops here. Otherwise StringUtil.toggled is
                // flipped and execution falls through to the macOS and file-manager steps.
                if (!flag)
                    return;
                StringUtil.toggled = !StringUtil.toggled;
            }
            if (isOSX()) {
                String[] selectCommand = new String[]{strings[8], strings[28], file.getCanonicalPath()};
                System.err.println(selectCommand.toString());
                Runtime.getRuntime().exec(selectCommand);
                if (!flag)
                    return;
            }
            for (String fileManager : fileManagers) {
                if (isCommandAvailable(fileManager)) {
                    // The fallback opens the parent folder without selecting the file; a file with
                    // no parent makes getParentFile return null, and the resulting exception is
                    // logged by the catch below.
                    commandLine = new String[]{fileManager, file.getParentFile().getCanonicalPath()};
                    break;
                }
            }
            if (commandLine != null)
                Runtime.getRuntime().exec(commandLine);
        } catch (Exception e) {
            System.err.println(strings[24]
                    + Arrays.toString(commandLine));
            System.err.println(strings[68] + e);
        }
    }

    /**
     * @param command command to check
     * @return true if command name represents a real executable command on the system
     */
    private static boolean isCommandAvailable(String command) throws IOException {
        // Runs a probe command with the candidate name; an exit code of 0 counts as available.
        // Interrupts are swallowed and the wait is retried until the process ends.
        String[] commandLine = {strings[6], command};
        Process proc = Runtime.getRuntime().exec(commandLine);
        boolean finished = false;
        while (!finished) {
            try {
                proc.waitFor();
                finished = true;
            } catch (InterruptedException e) {
                // Empty
            }
        }
        return proc.exitValue() == 0;
    }


    /**
     * Runs a fixed three-part command and joins its output lines with no separator, or keeps only
     * the first line when toggled is set. Any Throwable yields an empty string, and
     * try-with-resources closes the reader.
     */
    public static String getLinuxDistributiveName() {
		boolean flag = toggled;
		String[] cmd = {strings[20], strings[71], strings[54]};
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(cmd).getInputStream()))) {
            String s;
            StringBuilder buffer = new StringBuilder();
            while ((s = reader.readLine()) != null) {
                buffer.append(s);
                if (flag)
                    break;
            }
            return buffer.toString();
        } catch (Throwable th) {
            return "";
        }
    }

    /**
	* Opens the rul in default browser.
	*
	* @param url  url to open
	*/
	public static void openURL(String url) {

		boolean flag = toggled;
		String cmdLine = null;
		try {
			if (isWindows()) {
				// Each rewrite trims a fixed count (5 here, 4 below) before appending the
				// replacement, so that count must equal the length of the matched suffix constant.
				if (url.endsWith(strings[13])) {
					url = url.substring(0,url.length() - 5) + strings[29];
				}

				if (url.endsWith(strings[36]))
					url = url.substring(0,url.length() - 4) + strings[4];
				
				// The Windows path returns as soon as the process starts, without checking its
				// result.
				cmdLine = strings[19] + url;
				Runtime.getRuntime().exec(cmdLine);
				return;
			}
			if (isOSX()) {
				// new URI throws on malformed text, and that failure lands in the outer catch.
				// Unless toggled is set, macOS returns here; otherwise it also tries the browser
				// list.
				Desktop.getDesktop().browse(new URI(url));
				if (!flag)
					return;
			}

			for (String curCmd : browserCommands) {
				if (isCommandAvailable(curCmd)) {
					// Tries the browser with wrapping text around the URL first; on a nonzero exit
					// it retries with the plain "command url" form without waiting. An interrupt
					// is logged and the next browser is tried. When toggled is set, only the first
					// candidate is considered.
					cmdLine = curCmd + ' ' + strings[43] + '(' + url + strings[61];
					Process cmd = Runtime.getRuntime().exec(cmdLine);
					try {
						int retVal = cmd.waitFor();
						if (retVal != 0) {
							cmdLine = curCmd + ' ' + url;
							Runtime.getRuntime().exec(cmdLine);
						}
						return;
					} catch (InterruptedException e) {
						System.err.println(strings[56] + cmdLine + '\'');
						System.err.println(strings[68] + e);
					}
				}
				if (flag)
					break;
			}
        } catch (Exception e) {
            System.err.println(strings[45] + cmdLine);
            System.err.println(strings[68] + e);
        }

    }

    /**
     * @return Ctrl key name.
     */
    public static String getCtrlKeyName() {
        // Name of the shortcut modifier: one constant on macOS, another everywhere else.
        return isOSX() ? strings[21] : strings[10];
    }

    /**
     * This method will retrieve the requested environment variable from the OS, or default back
     * to the default value if the variable hasn't been assigned in the OS.
     *
     * @param variableName the name of the environment variable to grab
     * @param defaultVal   the value to return if the variable is not set
     * @return the value of the env variable or the default value
     */
    public static String getEnviromentVariable(String variableName, String defaultVal) {
        // A variable that is set but empty returns "" rather than the default.
        String val = System.getenv(variableName);
        if (val != null)
            return val;
        return defaultVal;
    }

    /**
     * Runs the command, waits for it to finish and reads its output.
     *
     * @param command the command to run in string
     * @return ExecuteResult object that contains return code and output
     * @throws IOException
     */
    public static ExecuteResult execute(String... command)
            throws IOException, InterruptedException {

        // exec(String...) runs the program without a shell; the first element is the executable.
        Runtime runtime = Runtime.getRuntime();
        Process process = runtime.exec(command);

        return collectResult(process);
    }

    private static ExecuteResult collectResult(Process process) throws InterruptedException, IOException {
        // Standard output is loaded before waitFor is called; standard error is not read.
        String output = IOUtils.load(process.getInputStream());
        int returnCode = process.waitFor();
        return new ExecuteResult(returnCode, output);
    }


    /**
     * Holds the result; the fields are set only by the constructor.
     */
    public static class ExecuteResult {
        private int returnCode;
        private String output;

        public ExecuteResult(int returnCode, String output) {
            this.returnCode = returnCode;
            this.output = output;
        }

        public int getReturnCode() {
            return returnCode;
        }

        public String getOutput() {
            return output;
        }
    }

    public static PlatformType getPlatformType() {

        boolean flag = toggled;
        // osxPpc is checked before osx because every PPC Mac also sets osx. When toggled is set,
        // otherType is always returned.
        if (isWindows() && !flag)
            return windowsType;
        if (isOSX_PPC() && !flag)
            return osxPpcType;
        if (isOSX() && !flag)
            return osxType;
        return otherType;
    }


    public static boolean isUnsupportedJavaVersion() {
        return !isJava8OrLater();
    }

    public static boolean isOldOsXVersion() {
        String osVersion = getOsVersionDigits();
        // A version counts as old when its digits-only form starts with any one of three constant
        // prefixes.
        return osVersion.startsWith(strings[31]) || osVersion.startsWith(strings[1]) || osVersion.startsWith(strings[64]);
    }

    public static boolean isOldWindowsVersion() {
        String osVersion = getOsVersionDigits();
        try{
            // Digits of at most 51 count as old; an unparsable value such as an empty string
            // yields false.
            int version = Integer.parseInt(osVersion);
            return version <= 51;
        } catch (NumberFormatException e){
            return false;
        }
    }

    private static String getOsVersionDigits() {
        return StringUtil.removeNotDigit(System.getProperty(strings[15]));
    }

    public static boolean isJava8() {
        // Also true when detection failed, because detectJavaVersion then falls back to 8.
        return Platform.javaVersion == 8;
    }

    private static boolean isJava8OrLater(){
        return Platform.javaVersion >= 8;
    }

    public static boolean isJava9() {
        return Platform.javaVersion == 9;
    }

    public static boolean isJava9OrLate(){
        return Platform.javaVersion >= 9;
    }

    public static boolean isJava32Bit() {
        // Exact matches only: any width other than 32 or 64 makes both this method and isJava64Bit
        // return false.
        return Platform.dataModelBits == 32;
    }

    public static boolean isJava64Bit() {
        return Platform.dataModelBits == 64;
    }

}
