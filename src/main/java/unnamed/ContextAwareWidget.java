package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Adds nothing to ContextAwareBase; the constructor only forwards the non-null context.
 */
public class ContextAwareWidget extends ContextAwareBase {

  public ContextAwareWidget(@NonNull Context context) {
    super(context);
  }
}
