package unnamed;

/**
 * 已废弃的配置类，提供对父类中八个字段的设置方法
 */
@Deprecated
public class LegacyConfigurator extends LegacyConfigBase {

    /**
     * 设置类参数
     *
     * @param firstPath 类参数
     */
    @Deprecated
    public void setAllPaths(ArcPathHelper firstPath) {
        // One ArcPathHelper instance fills all four path fields, so a change made through one
        // field shows in the others.
        this.firstPath = firstPath;
        this.secondPath = firstPath;
        this.thirdPath = firstPath;
        this.fourthPath = firstPath;
    }

    /**
     * 设置类参数
     *
     * @param fourthPath 类参数
     */
    @Deprecated
    public void setFourthPath(ArcPathHelper fourthPath) {
        // Every setter here writes the field inherited from LegacyConfigBase directly, with no
        // null or range checks; passing null clears that field.
        this.fourthPath = fourthPath;
    }

    /**
     * 设置类参数
     *
     * @param fourthValue 类参数
     */
    @Deprecated
    public void setFourthValue(com.google.android.material.shape.CornerTreatment fourthValue) {
        this.fourthValue = fourthValue;
    }

    /**
     * 设置类参数
     *
     * @param thirdValue 类参数
     */
    @Deprecated
    public void setThirdValue(com.google.android.material.shape.CornerTreatment thirdValue) {
        this.thirdValue = thirdValue;
    }

    /**
     * 设置类参数
     *
     * @param firstValue  类参数
     * @param secondValue 类参数
     * @param thirdValue  类参数
     * @param fourthValue 类参数
     */
    @Deprecated
    public void setValues(com.google.android.material.shape.CornerTreatment firstValue, com.google.android.material.shape.CornerTreatment secondValue, com.google.android.material.shape.CornerTreatment thirdValue,
            com.google.android.material.shape.CornerTreatment fourthValue) {
        // Fields are assigned in argument order, first to fourth; passing null for one clears only
        // that field.
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    /**
     * 设置类参数
     *
     * @param firstPath  类参数
     * @param secondPath 类参数
     * @param thirdPath  类参数
     * @param fourthPath 类参数
     */
    @Deprecated
    public void setPaths(ArcPathHelper firstPath, ArcPathHelper secondPath, ArcPathHelper thirdPath,
            ArcPathHelper fourthPath) {
        // Fields are assigned in argument order, first to fourth, like setValues.
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
        this.fourthPath = fourthPath;
    }

    /**
     * 设置类参数
     *
     * @param firstPath 类参数
     */
    @Deprecated
    public void setFirstPath(ArcPathHelper firstPath) {
        this.firstPath = firstPath;
    }

    /**
     * 设置类参数
     *
     * @param thirdPath 类参数
     */
    @Deprecated
    public void setThirdPath(ArcPathHelper thirdPath) {
        this.thirdPath = thirdPath;
    }

    /**
     * 设置类参数
     *
     * @param secondPath 类参数
     */
    @Deprecated
    public void setSecondPath(ArcPathHelper secondPath) {
        this.secondPath = secondPath;
    }

    /**
     * 设置类参数
     *
     * @param firstValue 类参数
     */
    @Deprecated
    public void setFirstValue(com.google.android.material.shape.CornerTreatment firstValue) {
        this.firstValue = firstValue;
    }

    /**
     * 设置类参数
     *
     * @param secondValue 类参数
     */
    @Deprecated
    public void setSecondValue(com.google.android.material.shape.CornerTreatment secondValue) {
        this.secondValue = secondValue;
    }

    /**
     * 设置类参数
     *
     * @param firstValue 类参数
     */
    @Deprecated
    public void setAllValues(com.google.android.material.shape.CornerTreatment firstValue) {
        // Like setAllPaths, this puts one shared com.google.android.material.shape.CornerTreatment instance into all four value
        // fields.
        this.firstValue = firstValue;
        this.secondValue = firstValue;
        this.thirdValue = firstValue;
        this.fourthValue = firstValue;
    }
}
