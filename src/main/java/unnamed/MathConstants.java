package unnamed;

/**
 * Kotlin metadata holder for the E and PI constants of kotlin.math.
 */
@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0010\u0006\n\u0002\b\u0007\"\u001c\u0010\u0001\u001a\u00020\08\u0006@\u0007X\u0087T\u00a2\u0006\f\n\u0004\b\u0001\u0010\u0002\u0012\u0004\b\u0003\u0010\u0004\"\u001c\u0010\u0005\u001a\u00020\08\u0006@\u0007X\u0087T\u00a2\u0006\f\n\u0004\b\u0005\u0010\u0002\u0012\u0004\b\u0006\u0010\u0004\u00a8\u0006\u0007", d2 = {"",
        "E", "D", "getE$annotations", "()V", "PI", "getPI$annotations", "kotlin-stdlib"}, k = 5, mv = {1, 4, 0}, xs = "kotlin/math/MathKt")
class MathConstants {
    public MathConstants() {
    }
}
