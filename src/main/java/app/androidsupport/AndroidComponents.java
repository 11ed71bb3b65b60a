/*
 * Holds a process-wide logger and main-thread support that are built once, when the class loads.
 * The static initializer asks AndroidComponentsLoader whether a main looper exists and only then
 * creates the components. On a plain JVM, getInstance therefore returns null and isAvailable
 * returns false.
 */
package app.androidsupport;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;

/**
 * Holds the Android specific components, if they are available.
 */
public abstract class AndroidComponents {

    private static final AndroidComponents instance;

    static {
        // Stays null when there is no main looper or when createComponents fails.
        instance = AndroidComponentsLoader.isMainLooperAvailable() ? AndroidComponentsLoader.createComponents() : null;
    }

    public final Logger logger;
    public final MainThreadSupport defaultMainThreadSupport;

    public AndroidComponents(Logger logger, MainThreadSupport defaultMainThreadSupport) {
        this.logger = logger;
        this.defaultMainThreadSupport = defaultMainThreadSupport;
    }

    /**
     * Returns singleton instance.
     * @return AndroidComponents instance or null.
     */
    public static AndroidComponents getInstance() {
        return instance;
    }

    public static boolean isAvailable() {
        return instance != null;
    }
}
