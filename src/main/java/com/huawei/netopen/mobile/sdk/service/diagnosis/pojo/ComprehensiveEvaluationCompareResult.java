/*
 * Pairs two comprehensive evaluation results, first and second, so they can be handed across
 * Android components together as one Parcelable. Both are written and read with writeValue and
 * readValue, so either may be null, and the first-then-second order must match in both directions.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 综合评估对比结果
 */
public class ComprehensiveEvaluationCompareResult implements Parcelable {
    public static final Parcelable.Creator<ComprehensiveEvaluationCompareResult> CREATOR = new Parcelable.Creator<ComprehensiveEvaluationCompareResult>() {
        @Override
        public ComprehensiveEvaluationCompareResult createFromParcel(Parcel in) {
            ComprehensiveEvaluationCompareResult evaluationCompareResult = new ComprehensiveEvaluationCompareResult();
            // The result class's own loader lets readValue find its CREATOR. A null written by
            // writeToParcel comes back as null.
            evaluationCompareResult.setFirst((ComprehensiveEvaluationResult) in.readValue(ComprehensiveEvaluationResult.class.getClassLoader()));
            evaluationCompareResult.setSecond((ComprehensiveEvaluationResult) in.readValue(ComprehensiveEvaluationResult.class.getClassLoader()));
            return evaluationCompareResult;
        }
        @Override
        public ComprehensiveEvaluationCompareResult[] newArray(int size) {
            return new ComprehensiveEvaluationCompareResult[size];
        }
    };

    /**
     * 第一个评估结果
     */
    private ComprehensiveEvaluationResult first;

    /**
     * 第二个评估结果
     */
    private ComprehensiveEvaluationResult second;

    @Override
    public int describeContents() {
        return 0;
    }

    public ComprehensiveEvaluationResult getFirst() {
        return first;
    }

    /**
     * 设置第一个评估结果
     *
     * @param first 第一个评估结果
     */
    public void setFirst(ComprehensiveEvaluationResult first) {
        this.first = first;
    }

    public ComprehensiveEvaluationResult getSecond() {
        return second;
    }

    /**
     * 设置第二个评估结果
     *
     * @param second 第二个评估结果
     */
    public void setSecond(ComprehensiveEvaluationResult second) {
        this.second = second;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.first);
        out.writeValue(this.second);
    }
}
