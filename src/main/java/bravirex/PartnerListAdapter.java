/*
 * Fills a grid-style list with partner labels. setItems replaces the backing list, stores the
 * context and refreshes the view. getView then inflates a new underlined text cell or reuses an
 * old one, and aligns each label by its column and the screen orientation. setItems must run
 * before any cell is built, because getView inflates views and reads resources through the stored
 * context.
 */
package bravirex;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.gdpr.R;

import java.util.ArrayList;
import java.util.List;

public class PartnerListAdapter extends BaseAdapter {
    /**
     * The adapter's own list: setItems clears it and copies elements in, so the caller's list
     * object is not kept.
     */
    private List<PartnerItem> items;
    /**
     * Boxed so that null means unset. It is applied only when a cell is first inflated, so
     * recycled cells keep the size they were created with.
     */
    private Float textSize;
    private Context context;

    public PartnerListAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate only when no recycled view is offered; the holder stored as the tag avoids
        // calling findViewById again on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gdpr_partner_item_layout, null);
            viewHolder.textView = convertView.findViewById(R.id.grid_item);
            // OR-ing keeps the existing paint flags and adds the underline.
            viewHolder.textView.setPaintFlags(viewHolder.textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            convertView.setTag(viewHolder);
            if (textSize != null) {
                viewutil.TextSizeHelper.applyTextSize(textSize, viewHolder.textView);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Items at the row edges are aligned left/right: 3 columns in portrait, 5 otherwise
        boolean isFirst = position % 3 == 0;
        boolean isLast = position % 3 == 2;
        // Example: position 5 is the last column in portrait (5 % 3 == 2), so right-aligned, but
        // the first column otherwise (5 % 5 == 0), so left-aligned.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            isFirst = position % 5 == 0;
            isLast = position % 5 == 4;
        }
        if (isFirst) {
            viewHolder.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else if (isLast) {
            viewHolder.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            viewHolder.textView.setGravity(Gravity.CENTER);
        }

        viewHolder.textView.setText(items.get(position).getLabel());
        return convertView;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * A null list leaves the adapter empty, yet the context is still replaced.
     */
    public void setItems(List<PartnerItem> items, Context context) {
        this.items.clear();
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public static class PartnerItem {
        private String key;
        private String label;

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    class ViewHolder {
        TextView textView;
    }
}
