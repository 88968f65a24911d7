package unnamed;

import java.util.Comparator;

/**
 * Static comparison helpers that pass every call straight to lz.
 */
@kotlin.Metadata(
   bv = {1, 0, 3},
   d1 = {"lz", "mz", "nz"},
   d2 = {},
   k = 4,
   mv = {1, 4, 0}
)
public final class ComparatorUtilKt extends nz {
   private ComparatorUtilKt() {
   }

   // Both arguments may be null; how nulls are ordered is decided by lz.compare.
   public static <T extends Comparable<?>> int compare(@MaybeNull T a, @MaybeNull T b) {
      return lz.compare(a, b);
   }

   @NeverNull
   public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
      return lz.naturalOrder();
   }

   @NeverNull
   public static <T extends Comparable<? super T>> Comparator<T> reverseOrder() {
      return lz.reverseOrder();
   }
}
