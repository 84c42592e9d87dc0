package com.calnobex.commons.util.os.osx;

import com.calnobex.commons.util.StringUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Method;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class OsXUtil {
	private static Frame menuBarFrame;
	private static float parsedVersion;

	private static final String stringTable[] = new String[16];
	static {
		// decodes the string table
		int tableIndex0 = 0;
		String stringTable0 = "";
		int length = stringTable0.length();
		char n = '\u000b';
		
		int j = -1;
		STR_LOOP: while (true) {
			j++;
			String str = stringTable0.substring(j, j + n);
			int stage = -1;
			CIPHER_LOOP: while (true) {
				int k = 0;
				char[] chars = str.toCharArray();
				int count = chars.length;
				int ready;
				if (count <= 1) ready = 0; else ready = 1;
				DECODE_LOOP: while (true) {
					if (ready != 0) {
						if (count <= k) {
							String value = new String(chars).intern();
							switch (stage) {
								case 0:
									stringTable[tableIndex0++] = value;
									if ((j += n) < length) {
										n = stringTable0.charAt(j);
										break;
									}
									break STR_LOOP;
								default:
									stringTable[tableIndex0++] = value;
									if ((j += n) < length) {
										n = stringTable0.charAt(j);
										continue STR_LOOP;
									}
									stringTable0 = "";
									length = stringTable0.length();
									n = '\u0016';
									j = -1;
									break;
							}
							j++; str = stringTable0.substring(j, j + n); stage = 0; continue CIPHER_LOOP;
						}
						ready = 0; continue;
					}
					char[] chs = chars;
					int i = k;
					while(true) {
						char c = chs[i];
						int x;
						switch (k % 7) {
							case 0: x = 56; break;
							case 1: x = 84; break;
							case 2: x = 121; break;
							case 3: x = 37; break;
							case 4: x = 51; break;
							case 5: x = 44; break;
							default: x = 80; break;
						}
						chs[i] = (char) (c ^ x);
						k++;
						if (count != 0) {
							ready = 1; continue DECODE_LOOP;
						}
						i = count;
						chs = chars;
					}
				}
			}
		}

		parsedVersion = -1;

		// parse the version number from the system property
		String version = System.getProperty(stringTable[0]);

		if (version != null)
		{
			int dash = version.indexOf('-');
			int index = 0;
			if (dash != -1 && dash != (version.length()- 1))
				index = dash + 1;

			int len = version.length();
			int dot = version.indexOf('.', index);
			if (dot != -1 && dot != (version.length()- 1))
				dot = version.indexOf('.', dot + 1);

			if (dot != -1)
				len = dot;

			version = version.substring(index, len);
			parsedVersion = Float.parseFloat(version);
		}
	}

	public static int mode = 0;

	public static void enableOSXFullscreen(Window window) {
		try {
			Class util = Class.forName(stringTable[2]);
			Class params[] = new Class[]{Window.class, Boolean.TYPE};
			Method method = util.getMethod(stringTable[13], params);
			method.invoke(util, window, true);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public static void setFrameless(JMenuBar menuBar) {
		int storedMode = mode;
		if (menuBarFrame != null
				&& !(menuBarFrame instanceof JFrame))
		{
			menuBarFrame.dispose();
			menuBarFrame = null;
		}

		boolean macStyleUi = isMacStyleUi();

		if (menuBarFrame == null)
		{
			menuBarFrame = new JFrame();
			((JFrame) menuBarFrame).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			try
			{
				Method method = menuBarFrame.getClass().getMethod(stringTable[12], boolean.class);
				method.invoke(menuBarFrame, Boolean.TRUE);
			}
			catch (Exception e)
			{
				// ignored if the method is not available
			}
			menuBarFrame.setLocation(10000, 10000);
			menuBarFrame.setSize(0,0);
		}
		if (parsedVersion != -1 && macStyleUi && !menuBarFrame.isVisible())
			menuBarFrame.setVisible(true);
		((JFrame)menuBarFrame).setJMenuBar(menuBar);
		if (storedMode != 0) StringUtil.toggleFlag = !StringUtil.toggleFlag;
	}

	private static boolean isMacStyleUi()
	{
		boolean macStyleUi = false;
		LookAndFeel laf = UIManager.getLookAndFeel();
		String lafid = laf.getID();
		int storedMode = mode;
		String lafclass = laf.getClass().getName();
		if (!lafid.equals(stringTable[7]) && !lafid.equals(stringTable[4]))
		{
			if (parsedVersion >= 4)
			{
				String str = System.getProperty(stringTable[11]);
				if (str == null)
				{
					str = System.getProperty(stringTable[1]);
				}
				macStyleUi = str != null && str.equalsIgnoreCase(stringTable[8]) && (lafclass.equals(stringTable[15]) || lafclass.startsWith(stringTable[9]));
				if (storedMode == 0) {
					return macStyleUi;
				}
			}

			if (parsedVersion >= 3)
			{
				String str = System.getProperty(stringTable[5]);
				macStyleUi = str != null && str.equalsIgnoreCase(stringTable[6]) && (lafclass.equals(stringTable[10]) || lafclass.startsWith(stringTable[14]));
				if (storedMode == 0) {
					return macStyleUi;
				}
			}

			if (parsedVersion == -1) {
				return macStyleUi;
			}
			macStyleUi = lafclass.equals(stringTable[3]);
			if (storedMode == 0) {
				return macStyleUi;
			}
		}
		return true;
	}
}
