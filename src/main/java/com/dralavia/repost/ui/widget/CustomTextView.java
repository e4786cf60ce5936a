/*
 * Text view that can resize its text to fill a given width. fitTextToWidth binary-searches text
 * sizes on a private Paint copied from the view's own paint, so trial sizes never touch the
 * displayed text, then applies the result in pixels. The remaining overrides only pass through or
 * check arguments.
 */
package com.dralavia.repost.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;
import android.support.v7.widget.AppCompatTextView;

public final class CustomTextView extends AppCompatTextView {
    private Paint measurePaint;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        this.initPaint();
    }

    public CustomTextView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initPaint();
    }

    private final void initPaint() {
        this.measurePaint = new Paint();
        Paint paint = this.measurePaint;
        if(paint == null) {
            Intrinsics.throwNpe();
        }

        TextPaint textPaint = this.getPaint();
        paint.set((Paint)textPaint);
    }

    public final void fitTextToWidth(String text, int width) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        if(width <= 0) {
            return;
        }

        // Padding is subtracted, so a 300 px width with 10 px padding on each side aims at 280 px.
        int targetWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        float high = 100.0F;
        float low = 2.0F;
        Paint paint = this.measurePaint;
        if(paint == null) {
            Intrinsics.throwNpe();
        }

        TextPaint textPaint = this.getPaint();
        // Recopied on each call so typeface and flags match the view's current paint.
        paint.set((Paint)textPaint);

        // Binary search for the largest text size whose text still fits the target width.
        while(high - low > 0.5F) {
            // The starting range of 2 to 100 px halves until its ends are under 0.5 px apart,
            // which takes about eight trials. low always holds a size that fitted, or the floor of
            // 2 if none did. Empty text always fits and ends just under 100.
            float test = (high + low) / (float)2;
            paint = this.measurePaint;
            if(paint == null) {
                Intrinsics.throwNpe();
            }

            paint.setTextSize(test);
            paint = this.measurePaint;
            if(paint == null) {
                Intrinsics.throwNpe();
            }

            if(paint.measureText(text) >= (float)targetWidth) {
                high = test;
            } else {
                low = test;
            }
        }

        // Unit 0 is pixels, matching the sizes measureText was tried with.
        this.setTextSize(0, low);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        Intrinsics.checkParameterIsNotNull(text, "text");
    }
}
