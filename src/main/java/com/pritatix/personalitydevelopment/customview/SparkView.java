/*
 * Plays a one-shot particle burst. burst places 72 particles at one point with random direction,
 * speed, size and palette colour, then runs a 1.1-second animator whose fraction t drives onDraw.
 * Each frame computes every position directly from t, so particle arrays do not change after burst
 * fills them. When the animation ends, the view removes itself from its parent.
 */
package com.pritatix.personalitydevelopment.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

/**
 * SparkView — small confetti burst; removes itself from its parent when done.
 */
public class SparkView extends View {

    private static final int COUNT = 72;
    private static final int[] PALETTE = {
        0xFFFFD700, 0xFFFF9F43, 0xFF00B4A6, 0xFFFF6B6B,
        0xFFFFFFFF, 0xFF54A0FF, 0xFFA29BFE, 0xFF55EFC4
    };

    private final float[] px = new float[COUNT];
    private final float[] py = new float[COUNT];
    private final float[] vx = new float[COUNT];
    private final float[] vy = new float[COUNT];
    private final float[] sz = new float[COUNT];
    private final int[]   clr = new int[COUNT];

    /**
     * ready stays false until the first burst, so onDraw draws nothing from the unset arrays.
     */
    private float   t    = 0f;
    private boolean ready = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SparkView(Context context) { super(context); setClickable(false); setFocusable(false); }
    public SparkView(Context context, AttributeSet attrs) { super(context, attrs); setClickable(false); setFocusable(false); }

    public void burst(float ox, float oy) {
        Random rng = new Random();
        float sc = getResources().getDisplayMetrics().density;
        for (int i = 0; i < COUNT; i++) {
            px[i] = ox; py[i] = oy;
            double angle = rng.nextDouble() * Math.PI * 2.0;
            // Speeds run from 100 to 350 dp per unit of t, and 70 dp is taken off the vertical
            // speed so the burst leans upward, since negative y points up on screen.
            float spd = (rng.nextFloat() * 250f + 100f) * sc;
            vx[i] = (float) Math.cos(angle) * spd;
            vy[i] = (float) Math.sin(angle) * spd - 70f * sc;
            sz[i] = (rng.nextFloat() * 5f + 3f) * sc;
            clr[i] = PALETTE[rng.nextInt(PALETTE.length)];
        }
        t = 0f; ready = true;
        invalidate();
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(1100);
        anim.addUpdateListener(a -> { t = (float) a.getAnimatedValue(); invalidate(); });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator a) {
                if (getParent() instanceof ViewGroup)
                    ((ViewGroup) getParent()).removeView(SparkView.this);
            }
        });
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ready) return;
        float sc = getResources().getDisplayMetrics().density;
        float ay = 480f * sc;
        for (int i = 0; i < COUNT; i++) {
            float x = px[i] + vx[i] * t;
            // Gravity moves each particle down by 240 dp times t squared, which is 60 dp at t =
            // 0.5.
            float y = py[i] + vy[i] * t + 0.5f * ay * t * t;
            // Opacity reaches zero at t of about 0.74, so particles are invisible for the last
            // quarter of the animation, while their radius shrinks to 65% by the end.
            float a = Math.max(0f, 1f - t * 1.35f);
            float s = sz[i] * (1f - t * 0.35f);
            paint.setColor(clr[i]);
            paint.setAlpha((int)(a * 255));
            canvas.drawCircle(x, y, s, paint);
        }
    }
}
