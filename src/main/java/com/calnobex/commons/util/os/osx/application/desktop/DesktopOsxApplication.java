package com.calnobex.commons.util.os.osx.application.desktop;

import com.calnobex.commons.util.ReflectionUtils;
import com.calnobex.commons.util.os.osx.application.AboutHandler;
import com.calnobex.commons.util.os.osx.application.AppReOpenedListener;
import com.calnobex.commons.util.os.osx.application.OpenFilesEvent;
import com.calnobex.commons.util.os.osx.application.OpenFilesHandler;
import com.calnobex.commons.util.os.osx.application.OsxApplication;
import com.calnobex.commons.util.os.osx.application.QuitHandler;
import com.calnobex.commons.util.os.osx.application.QuitResponse;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntUnaryOperator;

import org.jetbrains.annotations.Nullable;

public class DesktopOsxApplication implements OsxApplication {

    private static DesktopOsxApplication instance;

    private final Object target;

    private static final String[] strings;

    private static final String[] quitStrings;

    static {
        String[] decoded = new String[12];
        int count = decodeInto("", '\u000f', DesktopOsxApplication::desktopKey, decoded, 0);
        decodeInto("", '\u000e', DesktopOsxApplication::desktopKey, decoded, count);
        strings = decoded;
        String[] quitDecoded = new String[2];
        decodeInto("", '\n', DesktopOsxApplication::quitKey, quitDecoded, 0);
        quitStrings = quitDecoded;
    }

    // Splits a packed string into length-prefixed chunks and XORs each chunk with a repeating key.
    private static int decodeInto(String packed, int firstLength, IntUnaryOperator key, String[] target, int count) {
        int index = 0;
        int length = firstLength;
        while (true) {
            char[] chars = packed.substring(index, index + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= key.applyAsInt(i);
            }
            target[count++] = new String(chars).intern();
            index += length;
            if (index >= packed.length()) {
                return count;
            }
            length = packed.charAt(index);
            index++;
        }
    }

    private static int desktopKey(int position) {
        switch (position % 7) {
            case 0:
                return 95;
            case 1:
                return 86;
            case 2:
                return 111;
            case 3:
                return 109;
            case 4:
                return 78;
            case 5:
                return 112;
            default:
                return 79;
        }
    }

    private static int quitKey(int position) {
        switch (position % 7) {
            case 0:
                return 80;
            case 1:
                return 44;
            case 2:
                return 21;
            case 3:
                return 28;
            case 4:
                return 9;
            case 5:
                return 126;
            default:
                return 53;
        }
    }

    private DesktopOsxApplication() throws Exception {
        Class<?>applicationClass = Class.forName(strings[5]);
        target = applicationClass.getMethod(strings[11]).invoke(null);
    }

    @Override
    public void setAboutHandler(AboutHandler handler) {
        registerHandler(strings[0], strings[4], args -> handler.handleAbout());
    }

    @Override
    public void setQuitHandler(QuitHandler handler) {
        registerHandler(strings[10], strings[9], args -> handler.handleQuit(new QuitResponse() {
            @Override
            public void performQuit() {
                callMethod(quitStrings[1], args[1]);
            }

            @Override
            public void cancelQuit() {
                callMethod(quitStrings[0], args[1]);
            }
        }));
    }

    @Override
    public void setOpenFilesHandler(OpenFilesHandler handler) {
        registerHandler(strings[6], strings[3], args -> {
            Object openFilesEvent = args[0];
            @SuppressWarnings("unchecked")
            List<File> files  = (List<File>) callMethod(strings[7], openFilesEvent);
            if (files != null) {
                handler.handleOpenFiles(new OpenFilesEvent(files));
            }
        });
    }

    @Override
    public void addAppReOpenedListener(AppReOpenedListener listener) {
        registerHandlerWithFilter(strings[1], strings[2], strings[8], args -> listener.reopened());
    }

    public static synchronized DesktopOsxApplication getInstance() throws Exception {
        if (instance == null) {
            instance = new DesktopOsxApplication();
        }
        return instance;
    }

    @Nullable
    private Object callMethod(String method, Object object) {
        try {
            return ReflectionUtils.invokeMethod(method, object);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private void registerHandler(String method, String clazz, Consumer<Object[]> consumer) {
        try {
            ReflectionUtils.invokeMethodWithParams(method, target, new String[]{clazz}, consumer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void registerHandlerWithFilter(String method, String clazz, String filterClazz, Consumer<Object[]> consumer) {
        try {
            ReflectionUtils.invokeMethodWithParams(method, target, new String[]{clazz}, new String[]{filterClazz}, consumer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
