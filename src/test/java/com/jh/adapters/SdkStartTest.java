/*
 * Launches StartAct and checks which ad SDKs app start brings up. Log lines beginning "SDK start "
 * record the order of the starts. Platform 224 is written as delayed before launch, so the delayed
 * manager must stay unstarted while Vungle, Mintegral, the multi and myTarget managers start.
 */
package com.jh.adapters;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import ball.sort.color.puzzle.games.AdExample;
import ball.sort.color.puzzle.games.StartAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void appStartStartsTheConfiguredSdksUnlessDelayed() {
        // Clears the delayed manager singleton, so a start left by an earlier test cannot pass the
        // last assert.
        DelayedSdkManager.instance = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE)
                .edit().putString("initsdk_delay_plats", "224").commit();
        Robolectric.buildActivity(StartAct.class).setup();
        // Waits up to 3 s for both Vungle and Mintegral, the two checked by polling before the log
        // is read.
        AdExample.runUntil(() -> VungleSdkManager.getInstance().isInit() && MintegralSdkManager.getInstance().isInit(), 3000);

        List<String> started = ShadowLog.getLogs().stream().map(l -> l.msg).filter(m -> m.startsWith("SDK start "))
                .collect(Collectors.toList());
        // The splash adapter for platform 111 must be the first SDK started.
        assertEquals("SDK start SplashSdkAdapter111 for platform 111", started.get(0));
        // DelayedInitAdapter is logged as delayed for platform 154.
        assertTrue(started.contains("SDK start DelayedInitAdapter for platform 154 (delayed)"));
        assertTrue(VungleSdkManager.getInstance().isInit());
        assertTrue(MintegralSdkManager.getInstance().isInit());
        assertTrue(MultiSdkManager.getInstance().isInit());
        assertTrue(MytargetInitManager.getInstance().isInit());
        assertFalse(DelayedSdkManager.getInstance().isInit());
    }
}
