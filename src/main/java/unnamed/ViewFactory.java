/*
 * A deprecated callback that creates a View from a tag name, parent, context and attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

@Deprecated
public interface ViewFactory {
  View onCreateView(View parent, String name, Context context, AttributeSet attrs);
}
