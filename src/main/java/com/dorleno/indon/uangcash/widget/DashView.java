package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorleno.indon.uangcash.R;

/**
 * Draws a single dashed line, horizontal for orientation 0 and vertical for 1.
 */
public class DashView extends View {
    private float gapLength;
    private float strokeWidth;
    private float dashLength;
    private int orientation;

    private int dashColor;
    private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int measuredContentWidth;
    private int measuredContentHeight;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashView);
        // Defaults are in pixels, e.g. 100 px dash and gap, 10 px stroke.
        gapLength = a.getDimension(R.styleable.DashView_gapLength, 100);
        strokeWidth = a.getDimension(R.styleable.DashView_strokeWidth, 10);
        dashLength = a.getDimension(R.styleable.DashView_dashLength, 100);
        // The default colour is an opaque grey.
        dashColor = a.getColor(R.styleable.DashView_dashColor, 0xFF9E9E9E);
        orientation = a.getInteger(R.styleable.DashView_orientation,0);
        dashPaint.setColor(dashColor);
        dashPaint.setStrokeWidth(strokeWidth);
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The line thickness equals the stroke width; the length is the spec size minus padding,
        // even for WRAP_CONTENT.
        measuredContentWidth = MeasureSpec.getSize(widthMeasureSpec) -getPaddingLeft()-getPaddingRight();
        measuredContentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        if (orientation == 0) {
            setMeasuredDimension(measuredContentWidth, (int) strokeWidth);
        } else {
            setMeasuredDimension((int) strokeWidth,measuredContentHeight);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any orientation other than 1 draws horizontally, while onMeasure treats only 0 as
        // horizontal.
        if (orientation != 1) {
            drawHorizontalDashes(canvas);
        } else {
            drawVerticalDashes(canvas);
        }
    }

    public void drawHorizontalDashes(Canvas canvas) {
        canvas.save();
        float[] points = new float[]{0, 0, dashLength, 0};
        // Shifts by half the stroke so the thick line lies inside the view's bounds.
        canvas.translate(0, strokeWidth / 2);
        // One dash is drawn per dash+gap step while the start is within the width, so the last
        // dash may overrun, e.g. width 250, dash 100, gap 100 draws at 0 and 200.
        for (float i = 0; i <= measuredContentWidth; i=i + dashLength + gapLength) {
            canvas.drawLines(points, dashPaint);
            canvas.translate(dashLength + gapLength, 0);
        }
        canvas.restore();
    }

    public void drawVerticalDashes(Canvas canvas) {
        canvas.save();
        float[] points = new float[]{0,0,0,dashLength};
        canvas.translate(strokeWidth/2, 0);
        for (float i = 0; i <= measuredContentHeight; i=i+dashLength+gapLength) {
            canvas.drawLines(points, dashPaint);
            canvas.translate(0,dashLength+gapLength);
        }
        canvas.restore();
    }
}
