/*
 * Custom view that paints a filled rectangle from its bottom edge up to the share of its height
 * given by a Percent.
 */
package com.beltalin.measuremachine.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltalin.measuremachine.R;

/**
 * A bar that fills from the bottom up to the current percentage.
 */
public class VerticalProgressBar extends View {
    private final Paint mPaint = new Paint();
    private Percent mCurrentValue = new Percent(0);

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.menu_bg_1));
    }

    public Percent getCurrentValue() {
        return mCurrentValue;
    }

    public void setCurrentValue(Percent percent) {
        mCurrentValue = percent;
        // invalidate schedules onDraw, so the new value shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // top is the part of the height left empty. With a height of 200 and a value of 25, top is
        // 150, and rows 150 to 200 are filled. A value of 0 puts top at the bottom, so nothing is
        // filled.
        float top = getHeight() * (100 - mCurrentValue.getValue()) / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), mPaint);
    }
}
