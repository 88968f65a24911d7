package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives access to the currently available Context and lets listeners be notified when it
 * becomes available.
 */
public interface ContextProvider {
  /**
   * Peek the latest available Context instance.
   *
   * @return A null value if no Context instance is currently available. Otherwise,
   * return the available Context instance.
   */
  @Nullable
  Context peekAvailableContext();

  /**
   * Add a listener which will be notified upon Context availability changes.
   */
  void addOnContextAvailableListener(@NonNull OnContextAvailableListener listener);

  /**
   * Remove a listener which will not be notified upon Context availability changes anymore.
   */
  void removeOnContextAvailableListener(@NonNull OnContextAvailableListener listener);
}
