/*
 * Keeps the views bound to it, each with the margins or padding it had when bound, and updates
 * them from the safe insets an InsetsResolver reports. onBind records a view in margin mode (1) or
 * padding mode (2), and onUnbind or clear forgets it. applyInsets or applyAllInsets then writes
 * resolved insets as left/right margins or as all four paddings. applyAllInsets tells the resolver
 * once when any view changed. onConfigurationChanged puts margin-mode views back to their recorded
 * left/right margins.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SafeInsetsShareImpl implements ViewBinder {
    private static final String TAG = "HwSafeInsetsShareImpl";
    /**
     * Holds strong references to each bound view and its recorded insets until onUnbind or clear
     * removes them.
     */
    private Map<View, ViewInsetsEntry> viewInsetsMap;

    /**
     * Returns an all-zero rect when the view's layout params carry no margins.
     */
    private Rect getMarginRect(View view) {
        Rect marginRect = new Rect();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
            marginRect.set(margin.leftMargin, margin.topMargin, margin.rightMargin, margin.bottomMargin);
        }
        return marginRect;
    }

    public SafeInsetsShareImpl() {
        viewInsetsMap = new HashMap<>();
    }

    /**
     * Writes every margin-mode entry's captured left and right values back as margins. Top and bottom stay as
     * they are, and views without margin params are skipped.
     */
    private void applyAllMargins() {
        Iterator<ViewInsetsEntry> iterator = viewInsetsMap.values().iterator();
        while (iterator.hasNext()) {
            applyMargins(iterator.next());
        }
    }

    private void applyMargins(ViewInsetsEntry entry) {
        View v = entry.view;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Padding-mode entries are skipped here, so a configuration change leaves padding as the
        // last apply set it.
        if (entry.mode != 1 || !(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams newParams = (ViewGroup.MarginLayoutParams) params;
        newParams.leftMargin = entry.insets.left;
        newParams.rightMargin = entry.insets.right;
        v.setLayoutParams(newParams);
    }

    private boolean applyInsetsForMode(@NonNull ViewInsetsEntry entry, @NonNull InsetsResolver resolver) {
        switch (entry.mode) {
            case 1:
                return applyMarginInsets(entry, resolver);
            case 2:
                return applyPaddingInsets(entry, resolver);
            default:
                return false;
        }
    }

    private Rect getPaddingRect(View v) {
        Rect paddingRect = new Rect();
        if (v == null) {
            return paddingRect;
        }
        paddingRect.set(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
        return paddingRect;
    }

    private boolean applyMarginInsets(ViewInsetsEntry entry, InsetsResolver resolver) {
        View view = entry.view;
        // A view not yet laid out is skipped and reports no change; a later apply call handles it.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        ViewGroup.MarginLayoutParams viewParams = null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            viewParams = (ViewGroup.MarginLayoutParams)params;
        } else {
            return false;
        }
        Rect safeInsets = resolver.getSafeInsets();
        Rect resolvedInsets = resolver.getResolvedInsets(view, entry.insets);
        // Despite the variable name, this holds the view's current margins, compared against the
        // recorded and resolved values.
        Rect padding = getMarginRect(view);
        boolean marginChange = false;
        Rect savedInsets = entry.insets;

        //没有安全区域
        if (safeInsets.left == 0 && safeInsets.right == 0) {
            // Rect equality checks all four sides, so a top or bottom difference also causes left
            // and right to be rewritten from the recorded values.
            if (!savedInsets.equals(padding)) {
                viewParams.leftMargin = savedInsets.left;
                viewParams.rightMargin = savedInsets.right;
                marginChange = true;
            }

        } else {
            if (safeInsets.left > 0) {
                //存在安全区域
                if (resolvedInsets.left > padding.left) {
                    viewParams.leftMargin = resolvedInsets.left;
                    marginChange = true;
                }
            } else {
                //不存在安全区
                if (padding.left > savedInsets.left) {
                    viewParams.leftMargin = savedInsets.left;
                    marginChange = true;
                }
            }

            if (safeInsets.right > 0) {
                if (resolvedInsets.right > padding.right) {
                    viewParams.rightMargin = resolvedInsets.right;
                    marginChange = true;
                }
            } else {
                if (padding.right > savedInsets.right) {
                    viewParams.rightMargin = savedInsets.right;
                    marginChange = true;
                }
            }
        }

        if (marginChange) {
            view.setLayoutParams(viewParams);
        }
        return marginChange;
    }

    private boolean applyPaddingInsets(ViewInsetsEntry entry, InsetsResolver resolver) {
        View view = entry.view;
        Rect resolvedInsets = resolver.getResolvedInsets(view, entry.insets);
        Rect padding = getPaddingRect(view);
        // All four sides are compared and set, so the resolver's top and bottom values replace the
        // padding too.
        if (!resolvedInsets.equals(padding)) {
            view.setPadding(resolvedInsets.left, resolvedInsets.top, resolvedInsets.right, resolvedInsets.bottom);
            return true;
        }
        return false;
    }

    @Override
    public void onBind(View view, int mode) {
        if (view == null) {
            return;
        }
        // Binding a view twice keeps the first entry, along with the mode and insets captured
        // then.
        if (viewInsetsMap.containsKey(view)) {
            return;
        }
        ViewInsetsEntry viewInsetsEntry = new ViewInsetsEntry(view, mode);
        viewInsetsMap.put(view, viewInsetsEntry);
    }

    @Override
    public void onUnbind(View view) {
        viewInsetsMap.remove(view);
    }

    public void clear() {
        viewInsetsMap.clear();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Putting margins back to the recorded values matters because applyMarginInsets only grows
        // a side when the resolved value exceeds the current margin.
        applyAllMargins();
    }

    public void applyInsets(@NonNull View view, @NonNull InsetsResolver resolver) {
        ViewInsetsEntry viewInsetsEntry = viewInsetsMap.get(view);
        if (viewInsetsEntry != null) {
            applyInsetsForMode(viewInsetsEntry, resolver);
        }
    }

    public void applyAllInsets(@NonNull InsetsResolver resolver) {
        boolean inset = false;
        for (ViewInsetsEntry entry : viewInsetsMap.values()) {
            if (applyInsetsForMode(entry, resolver)) {
                inset = true;
            }
        }
        // The resolver is notified at most once per call, however many views changed.
        if (inset) {
            resolver.onInsetsChanged();
        }
    }

    /**
     * An inner class, so it can use the outer getPaddingRect and getMarginRect to capture the
     * view's values.
     */
    class ViewInsetsEntry {
        Rect insets;
        int mode;
        View view;

        ViewInsetsEntry(View v, int mode) {
            this.insets = new Rect();
            // Any mode other than 2 is stored as 1, so the entry always uses either margins or
            // padding.
            this.mode = 1;
            this.view = v;
            if (mode == 2) {
                this.mode = mode;
            }
            // Captured only once here; margins or padding changed on the view later are not
            // recorded again.
            updateInsets();
        }

        private void updateInsets() {
            if (this.mode == 2) {
                this.insets.set(getPaddingRect(this.view));
            } else {
                this.insets.set(getMarginRect(this.view));
            }
        }
    }
}
