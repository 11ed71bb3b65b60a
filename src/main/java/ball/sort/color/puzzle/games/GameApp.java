/*
 * Application class that installs MultiDex when the base context is attached. In onCreate it runs
 * an instrumentation hook before the inherited startup. The superclass onCreate is reached through
 * runSuperOnCreate and the private superOnCreate, because a super call can only be made from
 * inside the instance.
 */
package ball.sort.color.puzzle.games;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * 应用的基类applicaiton
 */
public class GameApp extends com.common.game.unity.GameApp {

    // Runs the superclass onCreate on the given application
    public static void runSuperOnCreate(GameApp app) {
        app.superOnCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lball/sort/color/puzzle/games/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        runSuperOnCreate(this);
    }

    private void superOnCreate() {
        super.onCreate();
    }

}
