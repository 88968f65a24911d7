/*
 * Contract for building animators that show or hide a view within a scene root.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface VisibilityTransition {

    /**
     * Either method may return null, meaning no animation.
     */
    @Nullable
    Animator createAppearAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view);

    @Nullable
    Animator createDisappearAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view);
}
