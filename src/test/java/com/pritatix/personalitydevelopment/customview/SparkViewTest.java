package com.pritatix.personalitydevelopment.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SparkViewTest {

    @Test
    public void burstDrawsFromItsOriginThenRemovesItself() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout overlay = new FrameLayout(context);
        SparkView spark = new SparkView(context);
        overlay.addView(spark);
        spark.layout(0, 0, 200, 200);

        Bitmap idle = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        spark.draw(new Canvas(idle));
        assertEquals(Color.TRANSPARENT, idle.getPixel(100, 100));

        spark.burst(100, 100);
        Bitmap burst = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        spark.draw(new Canvas(burst));
        assertNotEquals(Color.TRANSPARENT, burst.getPixel(100, 100));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(0, overlay.getChildCount());
    }
}
