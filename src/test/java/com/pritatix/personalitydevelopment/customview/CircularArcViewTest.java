package com.pritatix.personalitydevelopment.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CircularArcViewTest {
    private final CircularArcView view = new CircularArcView(RuntimeEnvironment.getApplication());

    @Test
    public void progressIsClampedAndTargetReadAtOnce() {
        view.setProgress(130);
        assertEquals(100, view.getProgress());
        view.setProgress(-5);
        assertEquals(0, view.getProgress());
        view.setProgress(40, true);
        assertEquals(40, view.getProgress());
    }

    @Test
    public void laterProgressStopsAnEarlierAnimation() {
        view.setProgress(80, true);
        view.setProgress(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(30f, (float) ReflectionHelpers.getField(view, "drawnProgress"), 0f);
    }

    @Test
    public void heightIsHalfTheWidth() {
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(spec, View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.EXACTLY));
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());

        int fallback = (int) (220 * view.getResources().getDisplayMetrics().density);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(fallback, view.getMeasuredWidth());
        assertEquals(fallback / 2, view.getMeasuredHeight());

        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());
    }
}
