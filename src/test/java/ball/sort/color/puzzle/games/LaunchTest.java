/*
 * Tests the launch flow. The launch screen opens the game screen without animation and finishes,
 * and a failed start-up after that opens nothing more. The app counts as restored only when the
 * game screen is reached without the launch screen.
 */
package ball.sort.color.puzzle.games;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.common.UserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchScreenOpensTheGame() {
        StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
        // The flag is tested by mask, so any other flags on the intent do not matter.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(start.isFinishing());
        // A failed start-up on a finishing launch screen opens nothing more.
        start.initFail();
        assertNull(shadowOf(start).getNextStartedActivity());

        // The game screen is built from the launch screen's own intent, after the launch screen
        // has run.
        GameAct game = Robolectric.buildActivity(GameAct.class, next).setup().get();
        FrameLayout content = game.findViewById(android.R.id.content);
        assertEquals("The game runs", ((TextView) content.getChildAt(0)).getText().toString());
        assertFalse(UserApp.curApp().isRestored());
    }

    @Test
    public void gameWithoutLaunchScreenIsRestored() {
        Robolectric.buildActivity(GameAct.class).setup();
        // Built with no launch screen and no intent, the game screen marks the app as restored.
        assertTrue(UserApp.curApp().isRestored());
    }
}
