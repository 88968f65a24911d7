/*
 * A ContextWrapper that passes every call to the wrapped Context and adds no behavior.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;

public class ContextAwareWidget extends ContextWrapper {

  public ContextAwareWidget(@NonNull Context context) {
    super(context);
  }
}
