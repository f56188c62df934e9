/*
 * Renders a 1080×1350 progress card for a challenge day, writes it as a PNG in the cache and hands
 * the caller both the bitmap and a content Uri. buildAsync does the drawing and file work on a new
 * thread and posts onReady on success or onError if any step throws, both to the main looper.
 * fireIntent then sends the produced Uri through a share chooser.
 */
package com.pritatix.personalitydevelopment.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The day-7/14/21 share card: drawn off the main thread, saved in the cache (shared through the
 * manifest's FileProvider, res/xml/file_paths.xml) and handed back on the main thread.
 */
public class ShareCardHelper {

    /**
     * Must match the authority declared for the manifest's FileProvider; getUriForFile throws for
     * any other, and that ends in onError.
     */
    public static final String AUTHORITY = "com.pritatix.personalitydevelopment.fileprovider";
    /**
     * Card size in pixels, a 4:5 portrait.
     */
    private static final int W = 1080, H = 1350;

    public interface Callback {
        void onReady(Bitmap bitmap, Uri uri);
        void onError();
    }

    public static void buildAsync(Context context, int day, int streak, String challengeTitle,
                                  String firstName, Callback callback) {
        // The worker thread captures only the application context, so it does not hold the calling
        // activity while it draws.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap bitmap = draw(day, streak, challengeTitle, firstName);
                // The result of mkdirs is ignored: an existing folder is fine, and if the folder
                // cannot be made the FileOutputStream throws and onError is posted.
                File dir = new File(app.getCacheDir(), "share");
                dir.mkdirs();
                // One file per day number, so a second card for the same day overwrites the first;
                // day 7 always writes day_7_card.png.
                File file = new File(dir, "day_" + day + "_card.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the encoder ignores the quality value 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Uri uri = FileProvider.getUriForFile(app, AUTHORITY, file);
                // Both callbacks run on the main thread, so they may touch views directly.
                main.post(() -> callback.onReady(bitmap, uri));
            } catch (Exception e) {
                main.post(callback::onError);
            }
        }).start();
    }

    /**
     * Text is centred at W/2 on fixed baselines: the day at y 420, the streak at 560, the title at
     * 720 (ellipsized to W-120 = 960 px, leaving 60 px free on each side), the name at 820 and the
     * footer 140 px above the bottom, at y 1210. A null or empty title or name is skipped and
     * leaves its line blank.
     */
    private static Bitmap draw(int day, int streak, String title, String firstName) {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bg = new Paint();
        bg.setShader(new LinearGradient(0, 0, 0, H, 0xFF1D4E89, 0xFF2D7985, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, W, H, bg);

        TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTypeface(Typeface.DEFAULT_BOLD);
        p.setTextSize(84);
        canvas.drawText("DAY " + day, W / 2f, 420, p);
        p.setTextSize(60);
        canvas.drawText("🔥 " + streak + " day streak", W / 2f, 560, p);
        p.setTypeface(Typeface.DEFAULT);
        p.setTextSize(52);
        if (title != null && !title.isEmpty()) canvas.drawText(
                TextUtils.ellipsize(title, p, W - 120, TextUtils.TruncateAt.END).toString(), W / 2f, 720, p);
        if (firstName != null && !firstName.isEmpty()) canvas.drawText("— " + firstName, W / 2f, 820, p);
        p.setTextSize(40);
        // Semi-transparent white for the footer line.
        p.setColor(0xCCFFFFFF);
        // The total is fixed at 21, so day 14 reads "14 of 21 days".
        canvas.drawText(day + " of 21 days", W / 2f, H - 140, p);
        return bitmap;
    }

    /** Opens the share chooser with the card and the text. */
    public static void fireIntent(Activity activity, Uri uri, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        if (text != null && !text.isEmpty()) send.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the receiving app read the content Uri without direct access to the file.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, "Share your progress"));
    }
}
