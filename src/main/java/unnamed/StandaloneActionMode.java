package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.g;
import androidx.appcompat.view.menu.m;
import androidx.appcompat.view.menu.s;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class StandaloneActionMode extends ActionMode implements g.a {
    private Context context;
    private ActionBarContextView actionBarView;
    private WeakReference<View> customViewRef;
    private ActionMode.Callback callback;
    private g menu;
    private boolean finished;
    private boolean titleOptional;

    public StandaloneActionMode(Context context, ActionBarContextView view,
                                ActionMode.Callback callback, boolean isTitleOptional) {
        this.context = context;
        this.actionBarView = view;
        this.callback = callback;
        this.menu = new g(view.getContext())
                .Z(1);
        // The menu is handed this instance, which implements g.a, so a and b below receive its
        // events.
        this.menu.X(this);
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
    public void setTitleOptional(boolean titleOptional) {
        super.setTitleOptional(titleOptional);
        this.actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean getTitleOptionalFlag() {
        // Returns the flag given to the constructor. setTitleOptional does not update it, while
        // isTitleOptional asks the bar view instead.
        return titleOptional;
    }

    @Override
    public void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        // The custom view is held weakly, so getCustomView can return null once the view is
        // collected.
        this.customViewRef = view != null ? new WeakReference<View>(view) : null;
    }

    @Override
    public void invalidate() {
        this.callback.onPrepare(this, this.menu);
    }

    @Override
    public void finish() {
        // Guarded so onFinished runs at most once. The flag is never reset, so a finished mode
        // stays finished.
        if (!this.finished) {
            this.finished = true;
            this.actionBarView.sendAccessibilityEvent(32);
            this.callback.onFinished(this);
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
    public void setTitleRes(int resId) {
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public void setSubtitleRes(int resId) {
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public View getCustomView() {
        return this.customViewRef != null ? this.customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is created on every call.
        return new ActionMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public boolean a(@NonNull g menu, @NonNull MenuItem item) {
        return this.callback.onItemClicked(this, item);
    }

    @Override
    public void b(@NonNull g menu) {
        // Runs the callback's onPrepare before asking the bar view to refresh.
        this.invalidate();
        this.actionBarView.o();
    }

    @Override
    public boolean isTitleOptional() {
        return this.actionBarView.s();
    }

    /**
     * Always returns true; a popup is created only when the submenu has visible items.
     */
    public boolean showSubMenu(s subMenu) {
        if (!subMenu.hasVisibleItems()) {
            return true;
        } else {
            m popup = new m(this.actionBarView.getContext(), subMenu);
            popup.l();
            return true;
        }
    }

    public void onSubMenuModeChanged(g menu, boolean isActionItem) {
    }

    public void onSubMenuClosed(s menu) {
    }
}
