/*
 * Reflection-based probes that decide whether Android support can be used. isMainLooperAvailable
 * looks up Looper by name, so the check still runs where Android classes are absent.
 * createComponents builds the implementation through its no-arg constructor and turns any failure
 * into null.
 */
package app.androidsupport;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public class AndroidComponentsLoader {

    public static AndroidComponents createComponents(){
        try {
            // Reading the field fails when the implementation class is missing
            int implMarker = AndroidComponentsImpl.presenceMarker;
            return (AndroidComponents) AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static boolean isMainLooperAvailable() {
        boolean mainLooper;
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            // Invokes the static method with a null receiver; a null main looper also counts as
            // unavailable.
            mainLooper = looperClass.getDeclaredMethod("getMainLooper").invoke(null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            mainLooper = false;
        }
        return mainLooper;
    }

    public static boolean isAndroidComponentsPresent() {
        try {
            // Never runs; lets the catch below compile
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // We only want to know if the class is present
            int implMarker = AndroidComponentsImpl.presenceMarker;
            return true;
        } catch (ClassNotFoundException | NoClassDefFoundError ignored) {
            // A missing class surfaces as NoClassDefFoundError when the field read above links it.
            return false;
        }
    }
}
