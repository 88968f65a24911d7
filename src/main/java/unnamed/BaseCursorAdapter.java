/*
 * CursorAdapter base class that inflates a fixed layout for list rows and another for dropdown
 * rows, using the same layout for both by default. Subclasses still supply the binding of cursor
 * data to views. The layout setters only affect views inflated after the call.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class BaseCursorAdapter extends CursorAdapter {

    /**
     * Taken from the context passed to the constructor and used for every inflate call.
     */
    private LayoutInflater inflater;

    private int layoutRes;

    /**
     * Starts equal to the row layout in each constructor, so a dropdown looks like a row unless
     * setDropDownLayoutRes is called.
     */
    private int dropDownLayoutRes;

    @Deprecated
    public BaseCursorAdapter(Context context, int layoutRes, Cursor cursor) {
        super(context, cursor);
        this.layoutRes = layoutRes;
        this.dropDownLayoutRes = layoutRes;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, c, flags);
        this.layoutRes = layout;
        this.dropDownLayoutRes = layout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Deprecated
    public BaseCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutRes = layout;
        this.dropDownLayoutRes = layout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies the layout params. The list attaches the
        // returned view itself.
        return inflater.inflate(layoutRes, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutRes, parent, false);
    }

    public void setLayoutRes(int layoutRes) {
        // Already-created views are reused by the adapter and are not re-inflated, so the change
        // shows only in newly created rows.
        this.layoutRes = layoutRes;
    }

    public void setDropDownLayoutRes(int dropDownLayoutRes) {
        this.dropDownLayoutRes = dropDownLayoutRes;
    }
}
