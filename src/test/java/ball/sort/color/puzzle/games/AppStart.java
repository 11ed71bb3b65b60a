/*
 * Follows the app's chain of screens under Robolectric. It starts the launch activity and prints
 * each screen's class, its first text and whether it is finishing. It then builds the activity
 * named by the next started intent, and stops when there is none left. startFrom resolves the
 * intent's component class and builds that activity with the intent.
 */
package ball.sort.color.puzzle.games;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the application from the manifest, the launch screen, then each screen it
 * opens, printed as reached.
 */
class AppStart {
    static void run() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity current = Robolectric.buildActivity(StartAct.class).setup().get();
        while (current != null) {
            System.out.println("screen: " + current.getClass().getName() + " shows \"" + textOf(current) + "\""
                    + (current.isFinishing() ? " (finishing)" : ""));
            // Only the next intent that the current screen started is followed.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            current = startFrom(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity startFrom(Intent intent) {
        try {
            // The intent must name a component; a class that cannot be loaded is rethrown as
            // IllegalStateException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String textOf(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // Uses the content view's first child, or the content view itself when it is not a group
        // or has no children; a view that is not a TextView is printed with String.valueOf.
        View first = content instanceof android.view.ViewGroup && ((android.view.ViewGroup) content).getChildCount() > 0
                ? ((android.view.ViewGroup) content).getChildAt(0) : content;
        return first instanceof TextView ? ((TextView) first).getText().toString() : String.valueOf(first);
    }
}
