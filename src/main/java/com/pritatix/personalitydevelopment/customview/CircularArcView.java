/*
 * Draws a half-circle progress gauge with a centred percentage and a "complete" label. onMeasure
 * makes the view half as tall as it is wide. onDraw places a full-width circle whose centre lies
 * on the bottom edge, so only its upper half shows. setProgress clamps the value, then either sets
 * the drawn value at once or animates it from zero, and each frame calls invalidate so onDraw
 * repaints with the current drawnProgress. setColors changes only the gradient ends; the track
 * colour is set once in init.
 */
package com.pritatix.personalitydevelopment.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Semi-circular arc progress bar with percentage + "complete" label.
 *
 * 180° arc · gradient · animated · centered content.
 */
public class CircularArcView extends View {

    // Arc geometry constants
    private static final float START_ANGLE = 180f; // left side
    private static final float MAX_SWEEP   = 180f; // upper half-circle

    private final Paint trackPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint percentPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect         = new RectF();

    private int   targetProgress = 0;
    /**
     * targetProgress is the clamped value that getProgress returns; drawnProgress is what onDraw
     * shows, and it trails targetProgress while an animation runs.
     */
    private float drawnProgress  = 0f;
    private ValueAnimator progressAnimator;
    private int   startColor     = Color.parseColor("#2D7985");
    private int   endColor       = Color.parseColor("#00B4A6");
    private int   trackColor     = Color.parseColor("#E5E7EB");

    public CircularArcView(Context context) { super(context); init(); }
    public CircularArcView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public CircularArcView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    private void init() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        percentPaint.setStyle(Paint.Style.FILL);
        percentPaint.setColor(Color.parseColor("#1B3A2C"));
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setFakeBoldText(true);

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.parseColor("#888888"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setProgress(int percent, boolean animate) {
        // Values outside 0..100 are clamped, so 150 shows as 100% and -5 as 0%.
        int pct = Math.max(0, Math.min(100, percent));
        this.targetProgress = pct;
        // A running animation from an earlier call is stopped, so it cannot overwrite this value.
        if (progressAnimator != null) progressAnimator.cancel();
        if (animate) {
            // Each animated call starts again from 0 rather than from the current drawn value, so
            // going from 60 to 70 replays the whole sweep.
            ValueAnimator anim = progressAnimator = ValueAnimator.ofFloat(0f, pct);
            anim.setDuration(800);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.addUpdateListener(a -> {
                drawnProgress = (float) a.getAnimatedValue();
                invalidate();
            });
            anim.start();
        } else {
            drawnProgress = pct;
            invalidate();
        }
    }

    public void setProgress(int percent) { setProgress(percent, false); }
    public int  getProgress()            { return targetProgress; }

    // ------------------------------------------------------------------
    // Drawing — full-circle arc rect, shown as a semi-circle because the
    // view height is half its width.
    // ------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // Stroke and text sizes scale with height. At 220dp and density 2 the view is 440x220 px,
        // which gives a stroke of about 28.6 px and an inset of about 18.3 px, keeping the round
        // caps inside the view.
        float stroke = h * 0.13f;
        float inset  = stroke / 2f + 4f;

        // The drawing area is a full circle sitting at (0,0)-(w,w); we show only the
        // top semicircle by clipping via the view height = w/2.
        arcRect.set(inset, inset, w - inset, w - inset);

        // Track background
        trackPaint.setStrokeWidth(stroke);
        // Android angles run clockwise from three o'clock, so starting at 180 and sweeping 180
        // covers the left end, the top and the right end.
        canvas.drawArc(arcRect, START_ANGLE, MAX_SWEEP, false, trackPaint);

        // Progress gradient
        if (drawnProgress > 0f) {
            // The gradient runs horizontally across the arc, so the colour at the arc's end
            // depends on its x position: at 50% the arc stops at top centre, halfway between the
            // two colours.
            LinearGradient shader = new LinearGradient(
                    arcRect.left,  arcRect.centerY(),
                    arcRect.right, arcRect.centerY(),
                    startColor, endColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(shader);
            progressPaint.setStrokeWidth(stroke);
            // For example, 25% gives a 45-degree sweep from the left end.
            float sweep = MAX_SWEEP * drawnProgress / 100f;
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        }

        // Percentage text
        float cx = w / 2f;
        float baseline = h * 0.55f;
        final float pctTextSize = h * 0.50f;
        percentPaint.setTextSize(pctTextSize);
        // The cast truncates, so an animated value of 99.7 shows as 99%.
        String pct = (int) drawnProgress + "%";
        float pctH = percentPaint.getFontMetrics().descent - percentPaint.getFontMetrics().ascent;

        labelPaint.setTextSize(h * 0.20f);
        float labelH = labelPaint.getFontMetrics().descent - labelPaint.getFontMetrics().ascent;

        float gap = h * 0.04f;
        float blockH = pctH + gap + labelH;
        float startY = baseline - blockH / 2f;

        canvas.drawText(pct, cx, startY - percentPaint.getFontMetrics().ascent, percentPaint);
        canvas.drawText("complete", cx,
                startY + pctH + gap - labelPaint.getFontMetrics().ascent, labelPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = (int) (220 * getResources().getDisplayMetrics().density);
        int w = resolveSize(defaultWidth, widthMeasureSpec);
        // The height spec is ignored, so any layout height has no effect on the measured size.
        setMeasuredDimension(w, w / 2);   // semi height = half of full circle
    }
}
