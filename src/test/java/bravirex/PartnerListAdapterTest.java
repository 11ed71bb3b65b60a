/*
 * Builds PartnerListAdapter cell views under Robolectric. It checks that each label is shown
 * underlined and that its horizontal alignment follows the cell's column: left, centre, right for
 * rows of three in portrait, or rows of five under the land qualifier. A text size set later
 * reaches only views built after the call, not recycled ones.
 */
package bravirex;

import android.app.Activity;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PartnerListAdapterTest {

    /**
     * Items are labelled P0, P1 and so on, which the portrait test compares against each cell's
     * text.
     */
    private PartnerListAdapter adapterOf(Activity activity, int count) {
        List<PartnerListAdapter.PartnerItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PartnerListAdapter.PartnerItem item = new PartnerListAdapter.PartnerItem();
            item.setLabel("P" + i);
            items.add(item);
        }
        PartnerListAdapter adapter = new PartnerListAdapter();
        adapter.setItems(items, activity);
        return adapter;
    }

    private static int align(TextView view) {
        // Masking drops the vertical gravity bits, so only left, centre or right is compared.
        return view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void portraitRowsOfThreeUnderlined() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PartnerListAdapter adapter = adapterOf(activity, 7);
        GridView grid = new GridView(activity);
        // With three columns, position i takes the alignment of i % 3: position 3 wraps back to
        // left and 6 is left again.
        int[] expected = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT};
        for (int i = 0; i < 7; i++) {
            TextView view = (TextView) adapter.getView(i, null, grid);
            assertEquals("P" + i, view.getText().toString());
            assertEquals("position " + i, expected[i], align(view));
            assertTrue((view.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeRowsOfFiveAndTextSizeOnNewRowsOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PartnerListAdapter adapter = adapterOf(activity, 6);
        GridView grid = new GridView(activity);
        TextView old = (TextView) adapter.getView(3, null, grid);
        // With five columns, position 3 sits inside the first row, 4 ends it and 5 starts the next
        // row.
        assertEquals(Gravity.CENTER_HORIZONTAL, align(old));
        assertEquals(Gravity.RIGHT, align((TextView) adapter.getView(4, null, grid)));
        assertEquals(Gravity.LEFT, align((TextView) adapter.getView(5, null, grid)));
        float before = old.getTextSize();
        adapter.setTextSize(30);
        // Passing old as the convertView after setTextSize(30) keeps its earlier size.
        assertEquals(before, ((TextView) adapter.getView(0, old, grid)).getTextSize(), 0.01);
        TextView fresh = (TextView) adapter.getView(0, null, grid);
        // A freshly built view gets 30 scaled by scaledDensity, so the size is in sp. The 0.5 px
        // tolerance absorbs rounding.
        assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, fresh.getTextSize(), 0.5);
    }
}
