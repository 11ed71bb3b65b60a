// Stand-in for android.support.multidex.MultiDex (not served here): on a runtime that loads every
// dex file itself there is nothing to install.
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public class MultiDex {
    public static void install(Context context) {
        Log.d("MultiDex", "install: nothing to do on this runtime");
    }
}
