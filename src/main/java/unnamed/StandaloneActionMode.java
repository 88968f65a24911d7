/*
 * An action mode that draws into a given ActionBarContextView. Title, subtitle and custom view are
 * sent to that bar, and menu events go to the supplied ActionMode.Callback. invalidate calls the
 * callback's prepare method with the mode's menu. finish calls onDestroyActionMode at most once. A
 * submenu is shown in a popup only when it has visible items.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {
    private Context context;
    private ActionBarContextView actionBarView;
    /**
     * Weakly held, so getCustomView returns null once the view has been garbage collected.
     */
    private WeakReference<View> customViewRef;
    private ActionMode.Callback callback;
    private MenuBuilder menu;
    private boolean finished;
    private boolean titleOptional;

    public StandaloneActionMode(Context context, ActionBarContextView view,
                                ActionMode.Callback callback, boolean isTitleOptional) {
        this.context = context;
        this.actionBarView = view;
        this.callback = callback;
        // A default show-as-action of 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
        this.menu = new MenuBuilder(view.getContext())
                .setDefaultShowAsAction(1);
        // The menu is handed this instance, which implements MenuBuilder.Callback, so onMenuItemSelected and onMenuModeChange below receive its
        // events.
        this.menu.setCallback(this);
        this.titleOptional = isTitleOptional;
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        super.setTitleOptionalHint(titleOptional);
        this.actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean getTitleOptionalHint() {
        // Returns the flag given to the constructor. setTitleOptionalHint does not update it, while
        // isTitleOptional asks the bar view instead.
        return titleOptional;
    }

    @Override
    public void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference<View>(view) : null;
    }

    @Override
    public void invalidate() {
        // The callback prepares the same MenuBuilder instance every time.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public void finish() {
        // The flag is never cleared, so later finish calls do nothing.
        if (!this.finished) {
            this.finished = true;
            // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
            this.actionBarView.sendAccessibilityEvent(32);
            this.callback.onDestroyActionMode(this);
        }

    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public void setTitle(int resId) {
        // String resources are resolved with the context given to the constructor, while the menu
        // and inflater use the bar view's context.
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public void setSubtitle(int resId) {
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public View getCustomView() {
        return this.customViewRef != null ? this.customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is made on every call.
        return new SupportMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
        return this.callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(@NonNull MenuBuilder menu) {
        // The menu is prepared again before the overflow is shown, so the overflow shows the
        // updated items.
        this.invalidate();
        this.actionBarView.showOverflowMenu();
    }

    @Override
    public boolean isTitleOptional() {
        return this.actionBarView.isTitleOptional();
    }

    public boolean showSubMenu(SubMenuBuilder subMenu) {
        // Returns true in both branches; an empty submenu simply shows nothing, and the popup is
        // not kept after being shown.
        if (!subMenu.hasVisibleItems()) {
            return true;
        } else {
            MenuPopupHelper popup = new MenuPopupHelper(this.actionBarView.getContext(), subMenu);
            popup.show();
            return true;
        }
    }

    public void onSubMenuModeChanged(MenuBuilder menu, boolean isActionItem) {
    }

    public void onSubMenuClosed(SubMenuBuilder menu) {
    }
}
