package unnamed;

import kotlin.comparisons.ComparisonsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Comparator;

/**
 * Static comparison helpers that pass every call straight to Kotlin's ComparisonsKt.
 */
@kotlin.Metadata(
   bv = {1, 0, 3},
   d1 = {"lz", "mz", "nz"},
   d2 = {},
   k = 4,
   mv = {1, 4, 0}
)
public final class ComparatorUtilKt {
   private ComparatorUtilKt() {
   }

   // Both arguments may be null; how nulls are ordered is decided by ComparisonsKt.compareValues.
   public static <T extends Comparable<?>> int compare(@Nullable T a, @Nullable T b) {
      return ComparisonsKt.compareValues(a, b);
   }

   @NotNull
   public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
      return ComparisonsKt.naturalOrder();
   }

   @NotNull
   public static <T extends Comparable<? super T>> Comparator<T> reverseOrder() {
      return ComparisonsKt.reverseOrder();
   }
}
