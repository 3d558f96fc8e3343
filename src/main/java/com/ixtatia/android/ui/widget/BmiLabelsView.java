/*
 * Draws a 7000-pixel-wide strip of "BMI n" labels, each placed at the x offset of the weight that
 * gives BMI n at the set height, for scrolling inside a HorizontalScrollView. setCurrentWeight
 * gets a weight range from the WeightHelper and spreads it over the 7000 pixels; onDraw and
 * scrollToWeight both use that mapping to turn weights into x offsets. setWeightHelper must be
 * called before setCurrentWeight or any drawing, since both call the helper.
 */
package com.ixtatia.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.core.view.ViewCompat;

import com.ixtatia.android.R;

import unnamed.BmiCalculator;
import com.ixtatia.android.utils.Utils;

public class BmiLabelsView extends View {
  
    private String label;
    private int height;
    private int baselineY;
    
    private Paint textPaint;
    
    private int textColor;
    
    private float minWeight;
    /**
     * Weight per pixel despite the name: dividing a weight offset by it gives pixels.
     */
    private float pixelsPerUnit;
    
    private WeightHelper weightHelper;

    public BmiLabelsView(Context context) {
        this(context, null);
    }

    public BmiLabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BmiLabelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        readStyleAttributes(context, attrs);
        
        // The trailing space separates the label from the number appended in onDraw.
        label = context.getString(R.string.bmi) + " ";
        Typeface typeface = Typeface.create(context.getString(R.string.roboto_light), Typeface.NORMAL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(typeface);
        textPaint.setColor(textColor);
        // The text size equals the view height, so glyphs fill the strip above a baseline on its
        // bottom edge.
        textPaint.setTextSize(baselineY);
    }
    
    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BmiLabelsView);
    
        try {
            textColor = a.getColor(R.styleable.BmiLabelsView_bmiLabelsTextColor, 0);
            baselineY = a.getDimensionPixelOffset(R.styleable.BmiLabelsView_bmiLabelsHeight, 0);
        } finally {
            a.recycle();
        }
    }
    
    public void scrollToWeight(HorizontalScrollView scrollView, float weight) {
        // With minWeight 50 and pixelsPerUnit 0.01, weight 85 scrolls to (85 - 50) / 0.01 = 3500
        // px.
        int scrollTo = (int) ((weight - minWeight) / pixelsPerUnit);
        scrollView.scrollTo(scrollTo, baselineY);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the enclosing scroll view.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size super computed, so the layout params never change it.
        setMeasuredDimension(7000, baselineY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int minWeightInt = (int) minWeight;
        // The BMI at the range's low end, truncated; the loop pre-increments, so the first label
        // is the next whole BMI.
        int startWeight  = (int) weightHelper.calculateBmi(minWeightInt, height);
        
        // Skips drawing until a height and a weight range are set, avoiding a division by zero.
        if (height != 0 && pixelsPerUnit != 0) {
            // Draw a label at each whole BMI value until the view width is passed
            float x;
            // Stops once the last label's x offset reaches the 7000-pixel width.
            for (int bmiValue = 0; bmiValue < 7000; bmiValue = (int) x) {
                int weight = ++startWeight;
                float weightForBmi = BmiCalculator.weightForBmi(startWeight, height);
                x = (weightForBmi - minWeight) / pixelsPerUnit;
                String text = label + Utils.formatInteger(weight);
                canvas.drawText(text, 0, text.length(), x, baselineY, textPaint);
            }
        }
    }

    public void setWeightHelper(WeightHelper weightHelper) {
        this.weightHelper = weightHelper;
    }

    public void setHeight(int height) {
        this.height = height;
    }
    
    public void setCurrentWeight(float currentWeight) {
        minWeight = weightHelper.calculateMinWeight(currentWeight);
        float maxWeight = weightHelper.calculateMaxWeight(currentWeight);
        // A 50 to 120 range gives 70 / 7000 = 0.01 weight per pixel.
        pixelsPerUnit = (maxWeight - minWeight) / 7000;
        ViewCompat.postInvalidateOnAnimation(this);
    }

}
