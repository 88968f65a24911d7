package unnamed;

import android.app.Activity;

/**
 * Describes how a page is built: its layout, menu, title bar, back behaviour and hosting activity.
 */
public interface PageConfig extends Component {
    String getName();

    /**
     * get shared layout id
     *
     * @return layout res id
     */
    int getLayoutResId();

    /**
     * get option menu
     *
     * @return menu res id
     */
    int getMenuResId();

    boolean isBackEnabled();

    boolean isTitleBarVisible();

    Class<? extends Activity> getActivityClass();
}
