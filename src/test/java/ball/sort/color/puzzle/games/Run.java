package ball.sort.color.puzzle.games;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app or an example under Robolectric (see README): the first argument names what,
 * the others are its input.
 */
public class Run {
    public static void main(String[] args) {
        // RunBody runs in Robolectric's own class loader: the arguments reach it as a property.
        System.setProperty("run.args", String.join(" ", args).trim().replaceAll("\\s+", "\n"));
        System.setProperty("robolectric.logging", "stdout");
        Result result = JUnitCore.runClasses(RunBody.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            failure.getException().printStackTrace(System.out);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
