package org.greenrobot.eventbus.android;

import org.greenrobot.eventbus.Logger;

import app.androidsupport.AndroidComponents;
import app.androidsupport.AndroidMainThreadSupport;

/**
 * The Android components the event bus uses when a main looper exists: a logger and the main
 * thread support. AndroidComponentsLoader creates it by its no-argument constructor.
 */
public class AndroidComponentsImpl extends AndroidComponents {
    /** Read by the loader to tell whether this class is present. */
    public static int presenceMarker = 1;

    public AndroidComponentsImpl() {
        super(new Logger.SystemOutLogger(), new AndroidMainThreadSupport());
    }
}
