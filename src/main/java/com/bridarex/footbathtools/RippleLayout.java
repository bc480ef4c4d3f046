/*
 * Draws an expanding, fading circle behind its children while an animation runs.
 * startRippleAnimation creates an animator that repeats forever from 0 to 1 over two seconds; each
 * update stores the fraction and invalidates the view. dispatchDraw reads that fraction to size
 * and fade the circle, and stopRippleAnimation cancels the animator and clears it.
 */
package com.bridarex.footbathtools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 扫描时的水波纹：startRippleAnimation() 后从中心向外扩散的圆，stopRippleAnimation() 停止
 */
public class RippleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.blue));
        // Clears the will-not-draw flag that a ViewGroup has by default, so the layout takes part
        // in drawing.
        setWillNotDraw(false);
    }

    public void startRippleAnimation() {
        // A second start while the animation is running is ignored, so only one animator ever
        // drives the fraction.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resets the fraction and redraws; with animator now null, dispatchDraw draws no circle.
        fraction = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (animator != null) {
            // Alpha falls as the circle grows: a fraction of 0.25 gives (int)(255*0.75)=191, and a
            // fraction of 1 gives 0.
            paint.setAlpha((int) (255 * (1 - fraction)));
            // The radius grows to half of the shorter side, so on a 400x300 view it reaches 150
            // and stays inside the view.
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
        // The circle is drawn before the children, so it appears behind them.
        super.dispatchDraw(canvas);
    }
}
