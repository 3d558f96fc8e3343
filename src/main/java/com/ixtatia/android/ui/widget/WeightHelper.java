/*
 * Declares calculations of maximum and minimum weights from a normal-BMI weight, and of BMI from
 * integer weight and height.
 */
package com.ixtatia.android.ui.widget;

public interface WeightHelper {
    float calculateMaxWeight(float normalBmiWeight);

    float calculateMinWeight(float normalBmiWeight);

    float calculateBmi(int weight, int height);
}
