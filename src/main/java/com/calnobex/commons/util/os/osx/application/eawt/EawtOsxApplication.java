/*
 * Connects OsxApplication's handlers to the com.apple.eawt Application object, reached only by
 * reflection at run time. One lazily created instance holds that object. Each setter registers,
 * through ReflectionUtils, a dynamic proxy of an eawt handler interface whose callbacks run a
 * lambda that calls the library's own handler. Reflective failures during registration or inside
 * callbacks are printed and swallowed, so a failed registration leaves that handler unset.
 */
package com.calnobex.commons.util.os.osx.application.eawt;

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

import org.jetbrains.annotations.Nullable;

/**
 * OsxApplication through Apple's com.apple.eawt API, for macOS on Java 8.
 */
public class EawtOsxApplication implements OsxApplication {

    /**
     * Created on first getInstance call; guarded by the class lock.
     */
    private static EawtOsxApplication instance;

    private final Object target;

    /**
     * Throws when com.apple.eawt.Application cannot be loaded; getInstance passes that on to its
     * caller.
     */
    private EawtOsxApplication() throws Exception {
        Class<?> applicationClass = Class.forName("com.apple.eawt.Application");
        // The target is null because getApplication is static.
        target = applicationClass.getMethod("getApplication").invoke(null);
    }

    @Override
    public void setAboutHandler(AboutHandler handler) {
        // The eawt callback arguments are ignored; the handler takes none.
        register("setAboutHandler", "com.apple.eawt.AboutHandler", "com.apple.eawt.AboutHandler", args -> handler.handleAbout());
    }

    @Override
    public void setQuitHandler(QuitHandler handler) {
        // args[1] is the eawt callback's second argument. Quit and cancel are forwarded to it
        // reflectively, so the handler decides the outcome through the QuitResponse it is given.
        register("setQuitHandler", "com.apple.eawt.QuitHandler", "com.apple.eawt.QuitHandler", args -> handler.handleQuit(new QuitResponse() {
            @Override
            public void performQuit() {
                callMethod("performQuit", args[1]);
            }

            @Override
            public void cancelQuit() {
                callMethod("cancelQuit", args[1]);
            }
        }));
    }

    @Override
    public void setOpenFilesHandler(OpenFilesHandler handler) {
        register("setOpenFileHandler", "com.apple.eawt.OpenFilesHandler", "com.apple.eawt.OpenFilesHandler", args -> {
            @SuppressWarnings("unchecked")
            List<File> files = (List<File>) callMethod("getFiles", args[0]);
            if (files != null) {
                handler.handleOpenFiles(new OpenFilesEvent(files));
            }
        });
    }

    @Override
    public void addAppReOpenedListener(AppReOpenedListener listener) {
        // The target method is looked up with AppEventListener as its parameter type, but the
        // proxy implements AppReOpenedListener. That makes eawt treat it as a reopen listener, so
        // every call it receives runs reopened().
        register("addAppEventListener", "com.apple.eawt.AppEventListener", "com.apple.eawt.AppReOpenedListener", args -> listener.reopened());
    }

    /**
     * Synchronized so concurrent first calls build a single instance. If the constructor throws,
     * instance stays null and the next call tries again.
     */
    public static synchronized EawtOsxApplication getInstance() throws Exception {
        if (instance == null) {
            instance = new EawtOsxApplication();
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

    /**
     * Failures are printed only, and the caller is not told the handler was not registered.
     */
    private void register(String method, String clazz, String proxyClazz, Consumer<Object[]> consumer) {
        try {
            ReflectionUtils.invokeMethodWithParams(method, target, new String[]{clazz}, new String[]{proxyClazz}, consumer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
