/*
 * Draws a white rounded card with four bars, stacked one stroke width apart, the last bar half the
 * width. A ValueAnimator runs from 0 to 1 every 800 ms, forever, with accelerating speed. Each
 * frame turns the fraction into currentLength, a pixel length along the width. Each repeat
 * advances refreshTag, which picks the bar being filled in onDraw, while the bars before it are
 * drawn fully dark. The animator starts in the constructor. It is cancelled on detach and
 * restarted on attach, and refreshTag keeps its value across that.
 */
package com.example.dudumall.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 自定义loading样式
 * Skeleton placeholder with four light lines. A darker stroke fills one line per animation
 * cycle, in order, then starts over.
 */

public class LoadingView extends View {
    /**
     * Rebuilt on every draw from the current measured size.
     */
    private RectF rectf;
    private float roundX = 5;
    private float roundY = 5;
    /**
     * Zero until onMeasure runs, so currentLength stays zero and the listener never invalidates
     * before layout.
     */
    private int mHeight;
    private int mWidth;
    private Paint bgPaint;
    private Paint textPaint;
    /**
     * Both the stroke thickness and the vertical spacing unit. The bars sit at y 12, 30 (12×2+6),
     * 48 and 66 (12×5+6).
     */
    private float linesWidth = 12;
    /**
     * This is the left inset of every line and the right inset of the first three, and the redraw
     * threshold in the update listener.
     */
    private float linesLeft = 10;
    private float linesRight = 10;
    private Paint linePaint;
    private Paint lineTwoPaint;
    private float currentLength;
    private ValueAnimator valueAnimator;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The background fill of the rounded card.
        bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.GRAY);
        textPaint.setStrokeWidth(6);
        textPaint.setStyle(Paint.Style.STROKE);

        // linePaint draws the light bars and lineTwoPaint the darker fill over them. Both use the
        // same stroke width so the fill covers the bar exactly.
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#dedfe0"));
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(linesWidth);

        lineTwoPaint = new Paint();
        lineTwoPaint.setColor(Color.parseColor("#999999"));
        lineTwoPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        lineTwoPaint.setStrokeWidth(linesWidth);
        setAnimator();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 圆角框
         */
        rectf = new RectF(0, 0, mWidth, mHeight);
        // The card is painted first so the bars draw over it.
        canvas.drawRoundRect(rectf, roundX, roundY, bgPaint);
        /**
         * 划线
         */

        if (refreshTag == 0) {
            /*第一根线*/
            canvas.drawLine(linesLeft, linesWidth, mWidth - linesLeft, linesWidth, linePaint);
            /*第二根线*/
            canvas.drawLine(linesLeft, linesWidth * 2 + linesWidth / 2, mWidth - linesLeft, linesWidth * 2 + linesWidth / 2, linePaint);
            /*第三根线*/
            canvas.drawLine(linesLeft, linesWidth * 4, mWidth - linesLeft, linesWidth * 4, linePaint);
            /*第四根线*/
            canvas.drawLine(linesLeft, linesWidth * 5 + linesWidth / 2, mWidth / 2, linesWidth * 5 + linesWidth / 2, linePaint);
            /*进度带动画第一根线*/
            if (currentLength <= mWidth - linesLeft) {
                canvas.drawLine(linesLeft, linesWidth, currentLength, linesWidth, lineTwoPaint);
            } else {
                canvas.drawLine(linesLeft, linesWidth, mWidth - linesLeft, linesWidth, lineTwoPaint);
            }

        }
        // Bar two is filling, so bar one is drawn fully dark.
        if (refreshTag == 1) {
            /*第一根线*/
            canvas.drawLine(linesLeft, linesWidth, mWidth - linesLeft, linesWidth, linePaint);
            /*第二根线*/
            canvas.drawLine(linesLeft, linesWidth * 2 + linesWidth / 2, mWidth - linesLeft, linesWidth * 2 + linesWidth / 2, linePaint);
            /*第三根线*/
            canvas.drawLine(linesLeft, linesWidth * 4, mWidth - linesLeft, linesWidth * 4, linePaint);
            /*第四根线*/
            canvas.drawLine(linesLeft, linesWidth * 5 + linesWidth / 2, mWidth / 2, linesWidth * 5 + linesWidth / 2, linePaint);

            /*进度带动画第二根线*/
            canvas.drawLine(linesLeft, linesWidth, mWidth - linesLeft, linesWidth, lineTwoPaint);
            if (currentLength <= mWidth - linesLeft) {
                canvas.drawLine(linesLeft, linesWidth * 2 + linesWidth / 2, currentLength, linesWidth * 2 + linesWidth / 2, lineTwoPaint);
            } else {
                canvas.drawLine(linesLeft, linesWidth * 2 + linesWidth / 2, mWidth - linesLeft, linesWidth * 2 + linesWidth / 2, lineTwoPaint);
            }
        }
        // Bar three is filling, so bars one and two are fully dark.
        if (refreshTag == 2) {
            /*第一根线*/
            canvas.drawLine(linesLeft, linesWidth, mWidth - linesLeft, linesWidth, linePaint);
            /*第二根线*/
            canvas.drawLine(linesLeft, linesWidth * 2 + linesWidth / 2, mWidth - linesLeft, linesWidth * 2 + linesWidth / 2, linePaint);
            /*第三根线*/
            canvas.drawLine(linesLeft, linesWidth * 4, mWidth - linesLeft, linesWidth * 4, linePaint);
            /*第四根线*/
            canvas.drawLine(linesLeft, linesWidth * 5 + linesWidth / 2, mWidth / 2, linesWidth * 5 + linesWidth / 2, linePaint);

            /*进度带动画第三根线*/
            canvas.drawLine(linesLeft, linesWidth, mWidth - linesLeft, linesWidth, lineTwoPaint);
            canvas.drawLine(linesLeft, linesWidth * 2 + linesWidth / 2, mWidth - linesLeft, linesWidth * 2 + linesWidth / 2, lineTwoPaint);
            if (currentLength <= mWidth - linesLeft) {
                canvas.drawLine(linesLeft, linesWidth * 4, currentLength, linesWidth * 4, lineTwoPaint);
            } else {
                canvas.drawLine(linesLeft, linesWidth * 4, mWidth - linesLeft, linesWidth * 4, lineTwoPaint);
            }
        }
        if (refreshTag == 3) {
            /*第一根线*/
            canvas.drawLine(linesLeft, linesWidth, mWidth - linesLeft, linesWidth, linePaint);
            /*第二根线*/
            canvas.drawLine(linesLeft, linesWidth * 2 + linesWidth / 2, mWidth - linesLeft, linesWidth * 2 + linesWidth / 2, linePaint);
            /*第三根线*/
            canvas.drawLine(linesLeft, linesWidth * 4, mWidth - linesLeft, linesWidth * 4, linePaint);
            /*第四根线*/
            canvas.drawLine(linesLeft, linesWidth * 5 + linesWidth / 2, mWidth / 2, linesWidth * 5 + linesWidth / 2, linePaint);
            /*进度带动画第四根线*/
            canvas.drawLine(linesLeft, linesWidth, mWidth - linesLeft, linesWidth, lineTwoPaint);
            canvas.drawLine(linesLeft, linesWidth * 2 + linesWidth / 2, mWidth - linesLeft, linesWidth * 2 + linesWidth / 2, lineTwoPaint);
            canvas.drawLine(linesLeft, linesWidth * 4, mWidth - linesLeft, linesWidth * 4, lineTwoPaint);
            // The last bar ends at half the width, so the cap is mWidth/2. With a width of 300 the
            // fill stops growing at 150, about halfway through the cycle.
            if(currentLength<=mWidth/2){
                canvas.drawLine(linesLeft, linesWidth*5+linesWidth/2, currentLength, linesWidth*5+linesWidth/2, lineTwoPaint);
            }else{
                canvas.drawLine(linesLeft, linesWidth*5+linesWidth/2, mWidth/2, linesWidth*5+linesWidth/2, lineTwoPaint);
            }
        }
    }
    /**
     * Index of the bar being filled, from 0 to 3. onAnimationRepeat advances it and onDraw reads
     * it.
     */
    private int refreshTag = 0;
    public void setAnimator() {
        // One 800 ms cycle fills one bar, so a full sweep of four bars takes 3.2 seconds. The
        // accelerate interpolator makes each fill start slowly and finish fast.
        valueAnimator = ValueAnimator.ofFloat(0f,1f);
        valueAnimator.setDuration(800);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                // Worked example: with a width of 300 and a fraction of 0.02 the length is 6. That
                // is below linesLeft (10), so no redraw; at 0.5 the length is 150.
                currentLength = mWidth*currentValue;
                // Redraws are skipped until the fill passes linesLeft, so no frame draws a
                // segment ending left of its start.
                if(currentLength>=linesLeft){
                    invalidate();
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Moves to the next bar after each cycle, wrapping 3 back to 0.
                refreshTag++;
                if(refreshTag>=4){
                    refreshTag = 0;
                }
            }
        });
        // Starting here means the first attach finds the animator already started and does not
        // start it twice.
        valueAnimator.start();
    }

    // Removed from its window (the page's content came), the view stops the endless animator,
    // which would go on holding it; shown again, it starts it again.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calling start on an animator that is already running would restart its cycle, so the
        // check avoids resetting the fill.
        if (!valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling does not fire onAnimationRepeat, so the bar index is kept and filling resumes
        // on that bar when the view is attached again.
        valueAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
