/*
 * Holds protected state with no methods: four CornerTreatment fields and four ArcPathHelper
 * fields. Subclasses set and read these fields directly, and each one stays null until a subclass
 * assigns it.
 */
package unnamed;

import com.google.android.material.shape.CornerTreatment;

/**
 * Holds the four corner treatments and the four edge paths of a shape, first to fourth.
 */
public class LegacyConfigBase {
    protected CornerTreatment firstValue;

    protected CornerTreatment secondValue;

    protected CornerTreatment thirdValue;

    protected CornerTreatment fourthValue;

    protected ArcPathHelper firstPath;

    protected ArcPathHelper secondPath;

    protected ArcPathHelper thirdPath;

    protected ArcPathHelper fourthPath;
}
