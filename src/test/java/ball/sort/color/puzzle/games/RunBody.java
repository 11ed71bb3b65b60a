/*
 * Runs one example entry point inside Robolectric, picked by the first line of the run.args system
 * property, and passes it the remaining lines as arguments. An empty or unknown command prints the
 * usage line.
 */
package ball.sort.color.puzzle.games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * What Run starts, inside Robolectric (not a test: surefire runs only classes named *Test).
 */
@RunWith(RobolectricTestRunner.class)
public class RunBody {
    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("run.args", "").split("\n");
        // Math.min keeps copyOfRange in range when split returns no elements, as it does for a
        // property of only "\n". In that case rest is empty.
        String[] rest = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
        // The length check covers that same empty array, which then falls through to the usage
        // line.
        switch (args.length == 0 ? "" : args[0]) {
            case "app":
                AppStart.run();
                break;
            case "ad":
                AdExample.run(rest);
                break;
            case "grid":
                PiecesExample.grid(rest);
                break;
            case "ortb":
                PiecesExample.ortb(rest);
                break;
            case "mainthread":
                PiecesExample.mainThread();
                break;
            case "mediation":
                MediationExample.run(rest);
                break;
            default:
                System.out.println("usage: app | ad <adapter class> <platform id> <ids> [win|lose] [landscape] | grid <labels> | ortb <inputs> | mainthread | mediation [unitId]");
        }
    }
}
