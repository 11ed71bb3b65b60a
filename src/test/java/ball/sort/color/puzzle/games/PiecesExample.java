/*
 * Three examples run under Robolectric. grid fills a PartnerListAdapter with one item per label,
 * shows it in a GridView with three columns in portrait and five in landscape, and prints each
 * cell's text, horizontal alignment and underline, row by row. ortb prints every OrtbUtils result
 * for each input. mainThread checks the components' main-thread answer on and off the main thread,
 * then posts an event from another thread to a bus that uses that support, and delivers it by
 * idling the main looper.
 */
package ball.sort.color.puzzle.games;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Looper;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.androidsupport.AndroidComponents;
import app.peldeno.OrtbUtils;
import adrequest.Request;
import bravirex.PartnerListAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Short examples of the library pieces, each doing its caller's part.
 */
public class PiecesExample {

    /** The partner grid in a GridView, in portrait and landscape, row by row. */
    static void grid(String[] labels) {
        for (String orientation : new String[]{"port", "land"}) {
            // The qualifiers are set before the activity is built, so each pass makes its activity
            // in that orientation.
            RuntimeEnvironment.setQualifiers(orientation);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            List<PartnerListAdapter.PartnerItem> items = new ArrayList<>();
            for (String label : labels) {
                PartnerListAdapter.PartnerItem item = new PartnerListAdapter.PartnerItem();
                // Each label serves as both the key and the text of its item.
                item.setKey(label);
                item.setLabel(label);
                items.add(item);
            }
            PartnerListAdapter adapter = new PartnerListAdapter();
            adapter.setTextSize(14);
            adapter.setItems(items, activity);
            GridView grid = new GridView(activity);
            int columns = "port".equals(orientation) ? 3 : 5;
            grid.setNumColumns(columns);
            grid.setAdapter(adapter);
            activity.setContentView(grid);
            System.out.println(("port".equals(orientation) ? "portrait" : "landscape") + ", " + columns + " columns:");
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each cell is built fresh, with no recycled view and the grid as its parent, and
                // is cast to TextView.
                TextView cell = (TextView) adapter.getView(i, null, grid);
                // Only the horizontal gravity bits count; anything other than LEFT or RIGHT prints
                // as center.
                int h = cell.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
                String align = h == Gravity.LEFT ? "left" : h == Gravity.RIGHT ? "right" : "center";
                boolean underlined = (cell.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0;
                row.append(String.format("  %s(%s%s)", cell.getText(), align, underlined ? ", underlined" : ""));
                // A row prints after its last column or after the last item: with three columns
                // and seven labels, the rows hold items 0-2, 3-5 and 6.
                if (i % columns == columns - 1 || i == adapter.getCount() - 1) {
                    System.out.println(" row:" + row);
                    row.setLength(0);
                }
            }
        }
    }

    /** The ORTB helpers on each input ("" stands for the empty text). */
    static void ortb(String[] inputs) {
        for (String input : inputs) {
            // An argument made of two quote marks becomes the empty string.
            String value = "\"\"".equals(input) ? "" : input;
            // parseUrl may return null, and that case is printed as "null" before base or query is
            // read.
            Request.UrlParts parts = OrtbUtils.parseUrl(value);
            System.out.println("input \"" + value + "\": isBlank " + OrtbUtils.isBlank(value)
                    + ", parseUrl " + (parts == null ? "null" : "base=" + parts.base + " query=" + parts.query)
                    + ", parseDurationMillis " + OrtbUtils.parseDurationMillis(value));
        }
    }

    /** The Android components: main-thread answers, and an event posted off the main thread. */
    static void mainThread() throws Exception {
        AndroidComponents components = AndroidComponents.getInstance();
        System.out.println("components: " + components + ", logger " + components.logger.getClass().getSimpleName());
        System.out.println("isMainThread on the main thread: " + components.defaultMainThreadSupport.isMainThread());
        // A one-element array carries the worker's answer out of its lambda, and it is read after
        // join.
        final boolean[] off = new boolean[1];
        Thread worker = new Thread(() -> off[0] = components.defaultMainThreadSupport.isMainThread());
        worker.start();
        worker.join();
        System.out.println("isMainThread on another thread: " + off[0]);
        // The event bus's Android integration hands it this main thread support.
        EventBusBuilder builder = EventBus.builder();
        // The builder's private field is set by reflection, so the bus built from it uses these
        // components' main thread support.
        Field support = EventBusBuilder.class.getDeclaredField("mainThreadSupport");
        support.setAccessible(true);
        support.set(builder, components.defaultMainThreadSupport);
        EventBus bus = builder.build();
        bus.register(new MainSubscriber());
        // The post comes from a thread other than the main one, so the MAIN-mode subscriber is
        // queued for the main looper instead of being called at once.
        Thread poster = new Thread(() -> bus.post("hello"));
        poster.start();
        poster.join();
        System.out.println("posted from another thread; running the main looper");
        // Idling the main looper runs the queued delivery, which MainSubscriber prints.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class MainSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(String event) {
            // Prints whether the delivery ran on the main looper.
            System.out.println("delivered \"" + event + "\" on the main looper: " + (Looper.myLooper() == Looper.getMainLooper()));
        }
    }
}
