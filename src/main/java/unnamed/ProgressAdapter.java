/*
 * Binds a list of progress items to rows of two stacked text views, building rows in code and
 * reusing recycled ones.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A feedback ticket's progress steps, newest first: each row shows the step and its date.
 */
public class ProgressAdapter extends BaseAdapter {
    private final Context context;

    /**
     * May be null, which getCount treats as empty; the list is held as passed, so later changes to
     * it show after notifyDataSetChanged.
     */
    private final List<FeedbackProgressItem> items;

    public ProgressAdapter(Context context, List<FeedbackProgressItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public FeedbackProgressItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a LinearLayout built below is reused; any other recycled view is replaced with a
        // new row.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        TextView title;
        TextView date;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            date = new TextView(context);
            // Title is added first and date second, which is the order getChildAt(0) and
            // getChildAt(1) rely on when a row is reused.
            row.addView(title);
            row.addView(date);
        } else {
            title = (TextView) row.getChildAt(0);
            date = (TextView) row.getChildAt(1);
        }
        FeedbackProgressItem item = getItem(position);
        title.setText(item.getTitle());
        date.setText(item.getDate());
        // Visibility is set on every bind because a reused row may still carry GONE from an item
        // that had no date.
        date.setVisibility(item.getDate() == null || item.getDate().isEmpty() ? View.GONE : View.VISIBLE);
        return row;
    }
}
