package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Empty marker interface; it declares no members.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
interface Marker {
}
