package viewutil;

import android.util.TypedValue;
import android.widget.TextView;

public class TextSizeHelper {
    /**
     * Sets the text size of the view, in scaled pixels.
     */
    public static void applyTextSize(float size, TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
