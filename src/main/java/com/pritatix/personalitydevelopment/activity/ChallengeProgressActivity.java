/*
 * Shows the progress of one 21-day challenge enrollment. onCreate reads the enrollment id, title
 * and cover colour from the launching Intent, then loadProgress posts one request. Its success
 * handler fills the arc ring, the three animated counters, the day grid and the streak-freeze row.
 * Server values are kept in fields (current day, streak, completed count, freezes left, cached day
 * list, cover colour, Day 7 commitment) that later tap handlers and sheets read, so taps see data
 * from the last successful load. Each tile's server status drives its background, text colour,
 * sub-label and tap action through parallel switch statements. The freeze row can load a rewarded
 * ad whose reward callback calls the grant endpoint and updates the count in place.
 */
package com.pritatix.personalitydevelopment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.Utils;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.challenges.PaywallTriggerHelper;
import com.pritatix.personalitydevelopment.challenges.PremiumPaywallActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;
import com.pritatix.personalitydevelopment.customview.CircularArcView;
import com.pritatix.personalitydevelopment.models.ProgressDayModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ChallengeProgressActivity — "Your Journey" screen.
 *
 * Layout:
 *   • Circular arc progress ring (top)
 *   • Done / Streak / To go stats row
 *   • 7×3 rounded-rect calendar grid
 *   • Streak freeze row
 *
 * ── Cell status (from the server's "status" field) ──────────────────────────
 *  • completed_today / completed_past → teal fill + ✓
 *  • today_unrevealed                 → white fill, outlined border + "TODAY"
 *  • tomorrow                         → grey fill, thin outline + 🌙
 *  • missed                           → light red fill + ×
 *  • locked / anything else           → light grey + 🔒
 *
 * ── Tap behaviour ──────────────────────────────────────────────────────────────
 *  • completed_today  → bottom sheet "Day N done"
 *  • completed_past   → detail bottom sheet with "Read Again"
 *  • tomorrow         → bottom sheet "Day N ready tomorrow" (no navigate)
 *  • missed           → DailyCardActivity READ_ONLY_MISSED
 *  • today_unrevealed → reveal / direct-nav logic
 *  • locked / other   → bottom sheet "Day N is locked"
 *
 * ── Card reveal tracking ──────────────────────────────────────────────────────
 *  SharedPreferences "card_revealed_{enrollmentId}_{day}" decides between reveal
 *  and direct display; onResume clears these flags when the date changes.
 */
public class ChallengeProgressActivity extends BaseActivity {

    /**
     * Intent extra keys: start() writes them and onCreate reads them, so both sides must use these
     * same constants.
     */
    private static final String EXTRA_ENROLLMENT_ID = "enrollment_id";
    private static final String EXTRA_CHALLENGE_TITLE = "challenge_title";
    private static final String EXTRA_COVER_COLOR = "cover_color";

    /**
     * A null cover colour is replaced by the default before it is put into the Intent, so onCreate
     * only falls back to the field default when the extra is absent or empty.
     */
    public static void start(Context ctx, int enrollmentId, String challengeTitle, String coverColor) {
        Intent i = new Intent(ctx, ChallengeProgressActivity.class);
        i.putExtra(EXTRA_ENROLLMENT_ID, enrollmentId);
        i.putExtra(EXTRA_CHALLENGE_TITLE, challengeTitle);
        i.putExtra(EXTRA_COVER_COLOR, coverColor != null ? coverColor : "#2D7985");
        ctx.startActivity(i);
    }

    /**
     * Overload for callers without a cover colour; it passes the same default explicitly rather
     * than null.
     */
    public static void start(Context ctx, int enrollmentId, String challengeTitle) {
        start(ctx, enrollmentId, challengeTitle, "#2D7985");
    }

    private CircularArcView arcProgress;
    private GridLayout gridDays;
    private TextView tvDone, tvStreak, tvToGo, tvTitle, tvSubtitle;

    /**
     * Stays 0 when the extra is missing, and that 0 is still sent to the progress and freeze
     * endpoints and built into the reveal-flag key.
     */
    private int enrollmentId;
    private String challengeTitle;
    /**
     * Starts at 1 but is overwritten on every successful load, with 0 when the response has no
     * current_day; 0 makes the locked sheet skip its "You're on Day" line.
     */
    private int currentDayFromApi = 1;
    /**
     * Shown in the Streak counter and passed to the completed-today sheet, which hides its streak
     * line when this is 0.
     */
    private int streakFromApi = 0;
    /**
     * Also used as the fallback source for the ring percentage and as the count in the tomorrow
     * sheet.
     */
    private int totalCompleted = 0; // from days_completed field
    /**
     * Set from the progress response, then from the grant response; bindFreezeRow compares it
     * against 0 and 3 to decide what the freeze row shows.
     */
    private int freezesLeft = 0; // Streak freezes left, from API
    /**
     * Starts empty so the completed-past sheet finds nothing before the first load; replaced with
     * the parsed list after buildGrid is called.
     */
    private List<ProgressDayModel> cachedDays = new ArrayList<>();
    /**
     * Precedence runs default, then Intent extra, then the server's cover_color; the colour
     * helpers read it again each time tiles are built, so the last writer wins.
     */
    private String coverColor = "#2D7985";
    /**
     * Holds the ad only from load until it is dismissed or fails to show; both full-screen
     * callbacks reset it to null.
     */
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    /** True when the user has committed to continue to Day 7. */
    private boolean committedToDay7 = false;

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_progress);

        enrollmentId = getIntent().getIntExtra(EXTRA_ENROLLMENT_ID, 0);
        challengeTitle = getIntent().getStringExtra(EXTRA_CHALLENGE_TITLE);
        // A missing or empty title gets a generic label so the header is never blank.
        if (challengeTitle == null || challengeTitle.isEmpty())
            challengeTitle = "21-Day Challenge";

        String ccFromIntent = getIntent().getStringExtra(EXTRA_COVER_COLOR);
        // Only a non-empty extra replaces the field default; the server value can still override
        // it after loading.
        if (ccFromIntent != null && !ccFromIntent.isEmpty()) coverColor = ccFromIntent;

        arcProgress = findViewById(R.id.arcProgress);
        gridDays    = findViewById(R.id.gridDays);
        tvDone      = findViewById(R.id.tvDone);
        tvStreak    = findViewById(R.id.tvStreak);
        tvToGo      = findViewById(R.id.tvToGo);
        tvTitle     = findViewById(R.id.tvTitle);
        tvSubtitle  = findViewById(R.id.tvSubtitle);

        // Streak freeze views
        cardFreezeRow   = findViewById(R.id.cardFreezeRow);
        // These freeze views are fields declared further down; bindFreezeRow null-checks each one,
        // so a layout without them still works.
        tvFreezeCount   = findViewById(R.id.tvFreezeCount);
        tvFreezeUpsell  = findViewById(R.id.tvFreezeUpsell);
        btnWatchAdForFreeze = findViewById(R.id.btnWatchAdForFreeze);

        tvTitle.setText(challengeTitle);
        tvSubtitle.setText("Your Journey");

        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        // Progress is fetched once here; onResume only clears preference flags and does not call
        // loadProgress.
        loadProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Midnight reset: clear stale "today" flags when the date changes
        String prevDate = sp.getString("last_prefs_clear_date", "");
        // Dates are compared as "yyyy-MM-dd" strings in the device's default time zone, so any
        // calendar change, or a first run with nothing stored, triggers one sweep.
        String today    = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date());
        if (!today.equals(prevDate)) {
            SharedPreferences.Editor ed = sp.edit();
            // Walks every stored key and queues removal of each one with either prefix, for all
            // enrollments and days, not just this one.
            for (String key : sp.getAll().keySet()) {
                if (key.startsWith("card_revealed_") || key.startsWith("today_completed_")) {
                    ed.remove(key);
                }
            }
            // Storing today's date in the same edit is what limits the sweep to once per day;
            // apply writes everything together, asynchronously.
            ed.putString("last_prefs_clear_date", today);
            ed.apply();
        }
    }

    // ── API ────────────────────────────────────────────────────────────────────

    private void loadProgress() {
        // Logged-out or guest users send an empty token; getUserData is called twice, once for the
        // check and once to read the token.
        String authToken = Constants.getUserData(this) != null
                ? Constants.getUserData(this).getAuthentication_token()
                : "";
        int kycUserId = BaseActivity.getKYC();
        int v6Id = Constants.getV6Value();
        boolean isGuest = sp.getBoolean("guest_entry", false);

        // Every listener callback hides this dialog, including the success path, which hides it
        // before parsing so a JSON error still dismisses it.
        Utils.showDialog(this);
        ApiConnection.connectPost(this, null,
                ApiCallBack.getProgress(kycUserId, authToken, isGuest, v6Id, enrollmentId),
                new ApiConnection.ConnectListener() {
                    @Override
                    public void onResponseSuccess(String response, Headers headers, int StatusCode) {
                        Utils.hideDialog();
                        try {
                            // committed_to_day7 is read from the nested data object; every other
                            // field below is read from the top level of the response.
                            JSONObject root = new JSONObject(response);

                            // committed_to_day7 is inside the "data" object
                            JSONObject dataObj = root.optJSONObject("data");
                            if (dataObj != null) {
                                // When data is absent, committedToDay7 keeps its previous value
                                // rather than resetting to false.
                                committedToDay7 = dataObj.optBoolean("committed_to_day7", false);
                            }

                            // A missing key yields 0 here, not the field's initial 1.
                            currentDayFromApi = root.optInt("current_day", 0);
                            streakFromApi = root.optInt("streak", 0);
                            // days_completed wins; total_completed is used only when it is absent,
                            // and 0 when both are.
                            totalCompleted = root.optInt("days_completed",
                                    root.optInt("total_completed", 0));
                            freezesLeft     = root.optInt("freezes_left", 0);
                            // Defaults to 21 remaining when absent. When progress_percentage is
                            // absent, the ring uses totalCompleted / 21 rounded: for 10 completed
                            // days that is 47.62, rounded to 48.
                            int daysLeft = root.optInt("days_remaining", 21);

                            // progress_percentage from server (fall back to local calc)
                            int pct = root.optInt("progress_percentage",
                                    (int) Math.round(totalCompleted / 21.0 * 100));

                            // cover_color from server — override intent value
                            String ccFromServer = root.optString("cover_color", "");
                            // An empty result means the key was absent, so the Intent or default
                            // colour stays in use.
                            if (!ccFromServer.isEmpty()) coverColor = ccFromServer;
                            // Apply to arc ring
                            try {
                                // Both parse calls share one try, so an unparseable cover colour
                                // leaves the ring's colours unchanged; the second colour is a
                                // fixed value.
                                int parsed = Color.parseColor(coverColor);
                                arcProgress.setColors(parsed, Color.parseColor("#00B4A6"));
                            } catch (Exception ignored) {}
                            // Colours are set before progress so the animated fill is drawn with
                            // them.
                            arcProgress.setProgress(pct, true);

                            // Animate stats
                            animateStat(tvDone,   0, totalCompleted, 0);
                            // Delays of 0, 100 and 200 ms start the three counters one after
                            // another; each counts up from 0, not from the value shown before.
                            animateStat(tvStreak, 0, streakFromApi,  100);
                            animateStat(tvToGo,   0, daysLeft,       200);

                            // Build grid
                            JSONArray daysArr = root.optJSONArray("days");
                            // Defaults to an empty list, so when "days" is absent buildGrid still
                            // draws 21 tiles, all locked.
                            List<ProgressDayModel> days = new ArrayList<>();
                            if (daysArr != null) {
                                // The TypeToken keeps the generic List element type for Gson; the
                                // org.json array is turned back into text because Gson parses JSON
                                // text, not org.json objects.
                                Type t = new TypeToken<List<ProgressDayModel>>() {
                                }.getType();
                                days = new Gson().fromJson(daysArr.toString(), t);
                            }
                            // buildGrid only posts the tile creation, so cachedDays on the next
                            // line is assigned before any tile exists or can be tapped.
                            buildGrid(days);

                            cachedDays = days;
                            // Must run after freezesLeft has been set above, since the row's
                            // visibility depends on it.
                            bindFreezeRow();

                        } catch (Exception e) {
                            // A parse failure is only logged; fields already set keep their new
                            // values, and the steps after the failing one do not run.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseFailure(ResponseBody d, Headers h, int c) {
                        // A non-success HTTP response only closes the dialog, with no message
                        // shown to the user.
                        Utils.hideDialog();
                    }

                    @Override
                    public void onFailure(Headers h) {
                        Utils.hideDialog();
                        // The generic error string is used for request failures; connection loss
                        // gets its own message below.
                        Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onConnectionFailure() {
                        Utils.hideDialog();
                        Toast.makeText(getBaseContext(), "No internet connection",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Headers h, int c) {
                        Utils.hideDialog();
                    }
                });
    }

    // ── Grid builder ───────────────────────────────────────────────────────────

    private void buildGrid(List<ProgressDayModel> days) {
        // Clears the previous tiles so a repeated call does not add a second set of 21 cells.
        gridDays.removeAllViews();
        int TOTAL = 21;
        int COLS  = 7;
        // 21 / 7 gives 3 rows; tile positions below assume exactly this 7-by-3 shape.
        int ROWS  = TOTAL / COLS; // 3

        gridDays.setColumnCount(COLS);
        gridDays.setRowCount(ROWS);

        // Tile size depends on the grid's measured width, which is 0 before layout; posting defers
        // the work to the view's message queue, by which point the grid has normally been
        // measured.
        gridDays.post(() -> buildGridCells(days));
    }

    private void buildGridCells(List<ProgressDayModel> days) {
        int TOTAL    = 21;
        int COLS     = 7;
        int gapDp    = 3;
        int sqMargin = dpToPx(gapDp);
        int totalW   = gridDays.getWidth();
        // Each tile has a margin on both sides, so 14 margins share the width. For example, at
        // 1080 px and density 3: margin 9 px, (1080 − 126) / 7 = 136 px per tile.
        int sqSize   = (totalW - sqMargin * (COLS * 2)) / COLS;
        // The 34 dp floor (102 px at density 3) wins whenever the width is small or still 0.
        sqSize = Math.max(sqSize, dpToPx(34));

        for (int i = 0; i < TOTAL; i++) {
            int dayNo = i + 1;

            ProgressDayModel dm = null;
            // Defaults to locked for positions past the end of the list, null entries, and null or
            // empty status strings.
            String status = "locked";
            boolean isMilestone = false;

            // Days are matched by list position, not by a day field: entry i becomes day i + 1.
            if (i < days.size()) {
                dm = days.get(i);
                if (dm != null) {
                    status = (dm.getStatus() != null && !dm.getStatus().isEmpty())
                            ? dm.getStatus() : "locked";
                    isMilestone = dm.isMilestone();
                }
            }

            // ── Container (vertical layout: number + sub-label) ──
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);

            // Row is i / 7 and column is i % 7, so day 10 (i = 9) goes to row 1, column 2.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(i / COLS),
                    GridLayout.spec(i % COLS));
            lp.width  = sqSize;
            lp.height = sqSize;
            lp.setMargins(sqMargin, sqMargin, sqMargin, sqMargin);
            cell.setLayoutParams(lp);
            // Gold ring on Day 7 when the user committed to continue to it and it isn't completed yet
            boolean isCommittedDay7 = (dayNo == 7) && committedToDay7
                    && !"completed_today".equals(status) && !"completed_past".equals(status);
            // The Day 7 ring applies only when the user committed and day 7 is not completed; a
            // milestone ring on the same tile still overrides it in buildCellBackground.
            cell.setBackground(buildCellBackground(status, isMilestone, isCommittedDay7));

            // ── Day number text ──
            TextView tvDay = new TextView(this);
            // Labels read "D1" to "D21" and are independent of any number in the server data.
            tvDay.setText("D" + dayNo);
            tvDay.setGravity(Gravity.CENTER);
            tvDay.setTextSize(9);
            tvDay.setTextColor(textColorForStatus(status));
            tvDay.setTypeface(tvDay.getTypeface(), android.graphics.Typeface.BOLD);
            LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cell.addView(tvDay, tvLp);

            // ── Sub-label (icon / TODAY) ──
            String sub = subLabelForStatus(status);
            // The shown switch returns a non-empty label for every status, including its default,
            // so the sub-label is always added.
            if (!sub.isEmpty()) {
                TextView tvSub = new TextView(this);
                tvSub.setText(sub);
                tvSub.setGravity(Gravity.CENTER);
                // The smaller 8sp size applies to every status starting with "today", which in the
                // shown switches is only today_unrevealed.
                tvSub.setTextSize(status.startsWith("today") ? 8 : 10);
                tvSub.setTextColor(textColorForStatus(status));
                if ("today_unrevealed".equals(status))
                    tvSub.setTypeface(tvSub.getTypeface(), android.graphics.Typeface.BOLD);
                LinearLayout.LayoutParams subLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                cell.addView(tvSub, subLp);
            }

            // Copied into a final local because the lambda needs an effectively final value; dayNo
            // is already fresh per iteration.
            final String finalStatus = status;
            // The tap handler gets the status from build time; it is not looked up again in
            // cachedDays when tapped.
            cell.setOnClickListener(v -> onTileTapped(dayNo, finalStatus));
            gridDays.addView(cell);
        }
    }

    // ── Cell sub-label text ───────────────────────────────────────────────────

    private String subLabelForStatus(String status) {
        // A switch on a null String throws NullPointerException; buildGridCells never passes null
        // because it substitutes "locked".
        switch (status) {
            case "completed_past":
            case "completed_today":
                return "✓";
            case "tomorrow":
                return "🌙";
            case "today_unrevealed":
                return "TODAY";
            case "missed":
                return "×";
            // Any status this switch does not know falls through to the lock icon, matching the
            // locked tap behaviour.
            case "locked":
            default:
                return "🔒";
        }
    }

    // ── Cell background ────────────────────────────────────────────────────────

    private Drawable buildCellBackground(String status, boolean isMilestone, boolean isCommittedDay7) {
        // A new drawable is made for every tile because fill and stroke vary per tile and per
        // call.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(dpToPx(10));

        switch (status) {
            case "completed_today":
            case "completed_past":
                gd.setColor(Color.parseColor("#00B4A6"));
                break;
            case "today_unrevealed":
                gd.setColor(Color.WHITE);
                int strokeClr;
                // An unparseable cover colour falls back to the default colour, so today's tile
                // always has an outline.
                try {
                    strokeClr = Color.parseColor(coverColor);
                } catch (Exception e) {
                    strokeClr = Color.parseColor("#2D7985");
                }
                gd.setStroke(dpToPx(2), strokeClr);
                break;
            case "tomorrow":
                gd.setColor(Color.parseColor("#F3F4F6"));
                // For tomorrow tiles, an unparseable cover colour simply leaves the tile without
                // an outline.
                try {
                    gd.setStroke(dpToPx(1), Color.parseColor(coverColor));
                } catch (Exception ignored) {
                }
                break;
            case "missed":
                gd.setColor(Color.parseColor("#FEF2F2"));
                gd.setStroke(dpToPx(1), Color.parseColor("#FECACA"));
                break;
            case "locked":
            default:
                gd.setColor(Color.parseColor("#F3F4F6"));
        }

        // Milestone ring (amber) takes priority; gold ring for the committed Day 7
        if (isMilestone) {
            // setStroke replaces any earlier stroke, so a milestone's amber 2 dp ring wins over
            // the status outline and the Day 7 ring; a milestone tomorrow tile loses its 1 dp
            // outline.
            gd.setStroke(dpToPx(2), Color.parseColor("#F59E0B"));
        } else if (isCommittedDay7) {
            gd.setStroke(dpToPx(2), Color.parseColor("#F5A623"));
        }

        return gd;
    }

    // ── Text colour per cell status ───────────────────────────────────────────

    private int textColorForStatus(String status) {
        // Must stay in step with buildCellBackground: white text goes on the filled completed
        // tiles, and today's text uses the same cover-colour fallback as its outline.
        switch (status) {
            case "completed_today":
            case "completed_past":
                return Color.WHITE;
            case "today_unrevealed":
                try {
                    return Color.parseColor(coverColor);
                } catch (Exception e) {
                    return Color.parseColor("#2D7985");
                }
            case "tomorrow":
                return Color.parseColor("#9CA3AF");
            case "missed":
                return Color.parseColor("#EF4444");
            case "locked":
            default:
                return Color.parseColor("#9CA3AF");
        }
    }

    // ── Tile tap dispatcher ───────────────────────────────────────────────────

    private void onTileTapped(int dayNumber, String status) {
        // Statuses not listed here, including unknown server values, take the default branch and
        // show the locked sheet.
        switch (status) {

            // Passes the streak from the last successful load; the sheet only shows a streak line
            // when it is above 0.
            case "completed_today":
                // Today already completed — show info sheet, no re-navigate
                showCompletedTodaySheet(dayNumber, streakFromApi);
                break;

            case "completed_past":
                // Day detail bottom sheet: completed date + card title + "Read Again" button
                showCompletedPastSheet(dayNumber);
                break;

            // Missed days open the card directly in a read-only mode, without any sheet.
            case "missed":
                // Re-read card for a missed past day
                DailyCardActivity.start(this, enrollmentId, "READ_ONLY_MISSED", dayNumber);
                break;

            case "tomorrow":
                // Future day — cannot navigate yet
                showTomorrowSheet(dayNumber, totalCompleted);
                break;

            case "today_unrevealed":
                // Today's unrevealed card — standard reveal/direct flow.
                boolean alreadyRevealed = sp.getBoolean(
                        "card_revealed_" + enrollmentId + "_" + dayNumber, false);
                // The key joins enrollment and day, e.g. enrollment 12, day 5 gives
                // "card_revealed_12_5". This screen only reads and clears the flag; onResume's
                // daily sweep sends the next tap back to REVEAL mode.
                String mode = alreadyRevealed ? "SHOW_DIRECT" : "REVEAL";
                DailyCardActivity.start(this, enrollmentId, mode, dayNumber);
                break;

            case "locked":
            default:
                // Receives currentDayFromApi, which may be 0 after a load without current_day.
                showLockedSheet(dayNumber, currentDayFromApi);
                break;
        }
    }

    // ── Tap: completed today ──────────────────────────────────────────────────

    private void showCompletedTodaySheet(int dayNumber, int streakCount) {
        // The sheet's content is built entirely in code, with no layout resource; root becomes its
        // content view.
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dpToPx(24), dpToPx(16), dpToPx(24), dpToPx(32));

        // Green circle with checkmark icon
        TextView icon = new TextView(this);
        icon.setText("✓");
        icon.setTextSize(28);
        icon.setTextColor(Color.WHITE);
        icon.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#1DB954"));
        icon.setBackground(circle);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48));
        iconLp.gravity = Gravity.CENTER_HORIZONTAL;
        iconLp.bottomMargin = dpToPx(16);
        root.addView(icon, iconLp);

        addSheetText(root, "Day " + dayNumber + " done ✓", 18, Color.parseColor("#1B3A2C"), true);
        // For day 21 the "Day N is waiting for tomorrow" line is left out, since no day 22 exists.
        addSheetText(root,
                dayNumber >= 21 ? "You completed this today."
                        : "You completed this today.\nDay " + (dayNumber + 1) + " is waiting for tomorrow.",
                14, Color.parseColor("#7A8C85"), false);

        // The streak line is omitted when the count is 0 or negative.
        if (streakCount > 0) {
            addSheetText(root, "🔥 " + streakCount + " day streak", 16,
                    Color.parseColor("#F5A623"), true);
        }

        addSheetSpacer(root, 24);

        Button btnOk = new Button(this);
        btnOk.setText("Got it");
        btnOk.setTextColor(Color.WHITE);
        btnOk.setBackgroundResource(R.drawable.rounded_rect_app_green);
        btnOk.setAllCaps(false);
        root.addView(btnOk, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(48)));
        // The lambda captures the sheet so "Got it" dismisses this sheet only.
        btnOk.setOnClickListener(v -> sheet.dismiss());

        sheet.setContentView(root);
        sheet.show();
    }

    // ── Tap: completed past day — show detail sheet ────────────────────────────

    /** Tapping a past completed day shows a summary sheet with completedDate +
     *  card title + "Read Again" button. */
    private void showCompletedPastSheet(int dayNumber) {
        // Pull cached data for this day
        String completedDate = "";
        String title = "";
        // Uses index dayNumber − 1, the same position mapping as buildGridCells; the size check
        // covers lists shorter than 21 days.
        if (cachedDays != null && dayNumber - 1 < cachedDays.size()) {
            ProgressDayModel dm = cachedDays.get(dayNumber - 1);
            if (dm != null) {
                title         = dm.getTitle();
                completedDate = dm.getCompletedDate();
            }
        }

        BottomSheetDialog sheet = new BottomSheetDialog(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dpToPx(24), dpToPx(16), dpToPx(24), dpToPx(32));

        // Teal checkmark circle
        TextView icon = new TextView(this);
        icon.setText("✓");
        icon.setTextSize(28);
        icon.setTextColor(Color.WHITE);
        icon.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#00B4A6"));
        icon.setBackground(circle);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48));
        iconLp.gravity = Gravity.CENTER_HORIZONTAL;
        iconLp.bottomMargin = dpToPx(16);
        root.addView(icon, iconLp);

        addSheetText(root, "Day " + dayNumber + " complete ✓", 17, Color.parseColor("#1B3A2C"), true);
        // The date line is omitted when the cached day has no completion date.
        if (!completedDate.isEmpty()) {
            addSheetText(root, "Completed on " + completedDate, 14, Color.parseColor("#7A8C85"), false);
        }

        // Show the card title if available
        if (!title.isEmpty()) {
            // The divider and title appear only together, and only when the title is non-empty.
            View divider = new View(this);
            divider.setBackgroundColor(Color.parseColor("#E5E7EB"));
            LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1));
            divLp.topMargin    = dpToPx(16);
            divLp.bottomMargin = dpToPx(16);
            root.addView(divider, divLp);
            addSheetText(root, title, 14, Color.parseColor("#1B3A2C"), true);
        }

        addSheetSpacer(root, 24);

        // "Read Again" navigates to DailyCardActivity in READ_ONLY mode
        Button btnReadAgain = new Button(this);
        btnReadAgain.setText("Read Again");
        btnReadAgain.setTextColor(Color.WHITE);
        btnReadAgain.setBackgroundResource(R.drawable.rounded_rect_app_green);
        btnReadAgain.setAllCaps(false);
        root.addView(btnReadAgain, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(48)));
        // Dismisses the sheet before launching the card so it is not left open behind the new
        // screen.
        btnReadAgain.setOnClickListener(v -> {
            sheet.dismiss();
            DailyCardActivity.start(this, enrollmentId, "READ_ONLY", dayNumber);
        });

        addSheetSpacer(root, 8);

        Button btnClose = new Button(this);
        btnClose.setText("Close");
        btnClose.setTextColor(Color.parseColor("#6B7280"));
        // A null background turns this into a text-only secondary button under the main action.
        btnClose.setBackground(null);
        btnClose.setAllCaps(false);
        root.addView(btnClose, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(40)));
        btnClose.setOnClickListener(v -> sheet.dismiss());

        sheet.setContentView(root);
        sheet.show();
    }

    // ── Tap: tomorrow ─────────────────────────────────────────────────────────

    private void showTomorrowSheet(int dayNumber, int completedCount) {
        // The count passed in is totalCompleted from the last load, not a count of tiles.
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dpToPx(24), dpToPx(16), dpToPx(24), dpToPx(32));

        addSheetText(root, "🌙", 32, Color.BLACK, false);
        addSheetText(root, "Day " + dayNumber + " is ready tomorrow",
                17, Color.parseColor("#1B3A2C"), true);
        addSheetText(root,
                "Come back tomorrow to reveal\nyour next challenge.",
                14, Color.parseColor("#7A8C85"), false);

        // The progress line is shown only when at least one day is completed.
        if (completedCount > 0) {
            addSheetText(root,
                    "You completed " + completedCount + " of 21 days.\nKeep the momentum going.",
                    13, Color.parseColor("#888888"), false);
        }

        addSheetSpacer(root, 24);

        Button btnOk = new Button(this);
        btnOk.setText("Got it");
        btnOk.setTextColor(Color.WHITE);
        btnOk.setBackgroundResource(R.drawable.rounded_rect_app_green);
        btnOk.setAllCaps(false);
        root.addView(btnOk, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(48)));
        btnOk.setOnClickListener(v -> sheet.dismiss());

        sheet.setContentView(root);
        sheet.show();
    }

    // ── Tap: locked ───────────────────────────────────────────────────────────

    private void showLockedSheet(int dayNumber, int currentDay) {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dpToPx(24), dpToPx(16), dpToPx(24), dpToPx(32));

        addSheetText(root, "🔒", 32, Color.parseColor("#9CA3AF"), false);
        addSheetText(root, "Day " + dayNumber + " is locked",
                17, Color.parseColor("#1B3A2C"), true);
        addSheetText(root,
                "Complete each day in order\nto unlock Day " + dayNumber + ".",
                14, Color.parseColor("#7A8C85"), false);

        // currentDay 0 means no current day came from the server, so the line is skipped.
        if (currentDay > 0) {
            // For day 10 while on day 7, this gives "3 days to go"; exactly 1 uses the singular
            // "day".
            int daysNeeded = dayNumber - currentDay;
            addSheetText(root,
                    "You're on Day " + currentDay + ". "
                            + daysNeeded + " day" + (daysNeeded == 1 ? "" : "s") + " to go.",
                    13, Color.parseColor("#888888"), false);
        }

        addSheetSpacer(root, 24);

        Button btnOk = new Button(this);
        btnOk.setText("Keep going");
        btnOk.setTextColor(Color.WHITE);
        btnOk.setBackgroundResource(R.drawable.rounded_rect_app_green);
        btnOk.setAllCaps(false);
        root.addView(btnOk, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(48)));
        btnOk.setOnClickListener(v -> sheet.dismiss());

        sheet.setContentView(root);
        sheet.show();
    }

    // ── Sheet helpers ─────────────────────────────────────────────────────────

    private void addSheetText(LinearLayout parent, String text, float sizeSp,
                              int color, boolean bold) {
        // Every sheet line is full width and centred, with an 8 dp top margin, so lines space
        // themselves evenly.
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        if (bold) tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dpToPx(8);
        parent.addView(tv, lp);
    }

    private void addSheetSpacer(LinearLayout parent, int height) {
        View spacer = new View(this);
        // Width is 1 px because only the height matters in the vertical sheet layout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, dpToPx(height));
        parent.addView(spacer, lp);
    }

    // ── Stat animation (0 → target) ───────────────────────────────────────────

    private void animateStat(TextView tv, int from, int to, int delayMs) {
        // ofInt yields Integer values, hence the cast; each counter runs 600 ms after its own
        // start delay.
        android.animation.ValueAnimator anim = android.animation.ValueAnimator.ofInt(from, to);
        anim.setDuration(600);
        anim.setStartDelay(delayMs);
        anim.addUpdateListener(a -> tv.setText(String.valueOf((int) a.getAnimatedValue())));
        anim.start();
    }

    // ── dp helper ─────────────────────────────────────────────────────────────

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    // ── Streak Freeze ─────────────────────────────────────────────

    private CardView   cardFreezeRow;
    private TextView   tvFreezeCount;
    private TextView   tvFreezeUpsell;
    private Button     btnWatchAdForFreeze;

    private void bindFreezeRow() {
        // Returns early when the layout has no freeze card; otherwise the card is made visible
        // after every load.
        if (cardFreezeRow == null) return;
        cardFreezeRow.setVisibility(View.VISIBLE);

        // Update freeze count
        String freezeLabel = "❄️ " + freezesLeft + (freezesLeft == 1 ? " streak freeze" : " streak freezes");
        // Uses the singular only at exactly 1: "❄️ 1 streak freeze" but "❄️ 0 streak freezes".
        if (tvFreezeCount != null) tvFreezeCount.setText(freezeLabel);

        // Premium status is checked each time the row is bound, not cached.
        boolean isPremium = PaywallTriggerHelper.isPremium(this);

        // Rewarded ad button
        if (btnWatchAdForFreeze != null) {
            // The ad button shows for non-premium users holding 0, 1 or 2 freezes; it is hidden at
            // 3 or more, or for premium users.
            if (!isPremium && freezesLeft < 3) { // allow watch to earn freeze anywhere under 3
                btnWatchAdForFreeze.setVisibility(View.VISIBLE);
                btnWatchAdForFreeze.setOnClickListener(v -> loadRewardedAdForFreeze());
            } else {
                btnWatchAdForFreeze.setVisibility(View.GONE);
            }
        }

        // Premium upsell when freezes are 0 and not premium
        if (tvFreezeUpsell != null) {
            // The upsell shows only at zero freezes for non-premium users and opens the paywall
            // with a "freeze_empty" source tag.
            if (!isPremium && freezesLeft == 0) {
                tvFreezeUpsell.setVisibility(View.VISIBLE);
                tvFreezeUpsell.setOnClickListener(v ->
                        PremiumPaywallActivity.start(this, "freeze_empty"));
            } else {
                tvFreezeUpsell.setVisibility(View.GONE);
            }
        }
    }

    // ── Watch rewarded ad → Grant free streak freeze ──────────────────────────

    private void loadRewardedAdForFreeze() {
        // The dialog is hidden in both load callbacks, so it closes whether or not an ad arrives.
        Utils.showDialog(this);
        com.google.android.gms.ads.AdRequest adRequest =
                new com.google.android.gms.ads.AdRequest.Builder().build();
        // The ad unit id comes from a string resource; a new request is built on every tap.
        com.google.android.gms.ads.rewarded.RewardedAd.load(
                this,
                getString(R.string.reward_adv_ids),
                adRequest,
                new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@androidx.annotation.NonNull
                                                 com.google.android.gms.ads.LoadAdError loadAdError) {
                        Utils.hideDialog();
                        rewardedAd = null;
                        Toast.makeText(ChallengeProgressActivity.this,
                                "Ad not available right now. Try again later.",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdLoaded(@androidx.annotation.NonNull
                                           com.google.android.gms.ads.rewarded.RewardedAd ad) {
                        // The reference is kept so the full-screen callbacks below can clear it
                        // after the ad closes.
                        rewardedAd = ad;
                        Utils.hideDialog();
                        rewardedAd.setFullScreenContentCallback(
                                new com.google.android.gms.ads.FullScreenContentCallback() {
                                    @Override public void onAdDismissedFullScreenContent() { rewardedAd = null; }
                                    @Override public void onAdFailedToShowFullScreenContent(
                                            @androidx.annotation.NonNull com.google.android.gms.ads.AdError ae) {
                                        rewardedAd = null;
                                    }
                                });
                        // The grant request is sent only from the reward callback, so closing the
                        // ad before the reward is earned grants nothing.
                        rewardedAd.show(ChallengeProgressActivity.this, reward -> callGrantStreakFreeze());
                    }
                });
    }

    // ── API: grant streak freeze ──────────────────────────────────────────────
    // Called after the rewarded ad is watched. Updates the freeze count in place
    // and shows a confirmation dialog.

    private void callGrantStreakFreeze() {
        // No progress dialog is shown for this request; the result appears only as the label
        // update and the dialog.
        String token = Constants.getUserData(this) != null
                ? Constants.getUserData(this).getAuthentication_token() : "";
        ApiConnection.connectPost(this, null,
                ApiCallBack.grantStreakFreeze(
                        BaseActivity.getKYC(),
                        token,
                        sp.getBoolean("guest_entry", false),
                        Constants.getV6Value(),
                        enrollmentId),
                new ApiConnection.ConnectListener() {
                    @Override
                    public void onResponseSuccess(String response, Headers h, int code) {
                        try {
                            JSONObject root = new JSONObject(response);
                            JSONObject data = root.optJSONObject("data");
                            // Freeze count from server, defaulting to the previous count + 1
                            if (data != null) {
                                // Uses the server's freezes_available, defaulting to the old count
                                // plus 1 (2 becomes 3); with no data object the count is simply
                                // incremented. bindFreezeRow is not re-run, so button and upsell
                                // visibility stay as set by the last load.
                                freezesLeft = data.optInt("freezes_available", freezesLeft + 1);
                            } else {
                                // Fallback: local increment so UI responds instantly
                                freezesLeft++;
                            }

                            // Update freeze count in-place
                            if (tvFreezeCount != null)
                                tvFreezeCount.setText("❄️ " + freezesLeft
                                        + (freezesLeft == 1 ? " streak freeze" : " streak freezes"));

                            // Celebratory dialog
                            showFreezeEarnedDialog(freezesLeft);

                        } catch (Exception e) {
                            // A parse failure is only logged, so neither the label nor the dialog
                            // updates.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseFailure(ResponseBody b, Headers h, int code) {
                        // Only a non-success HTTP response shows a message; the three callbacks
                        // below ignore network and other failures.
                        Toast.makeText(ChallengeProgressActivity.this,
                                "Could not grant freeze. Try again.",
                                Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onFailure(Headers h) {}
                    @Override public void onException(Headers h, int code) {}
                    @Override public void onConnectionFailure() {}
                });
    }

    private void showFreezeEarnedDialog(int current) {
        // The grant response can arrive after the user has left; this guard avoids showing a
        // dialog for an activity that is finishing or already destroyed.
        if (isFinishing() || isDestroyed()) return;
        // The dialog is not cancelable, so it closes only through its button, whose null listener
        // just dismisses it.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("❄️ Streak Freeze Earned!")
                .setMessage("Your streak is protected for today.\n\nYou now have "
                        + current + (current == 1 ? " freeze" : " freezes") + " available.")
                .setPositiveButton("Awesome!", null)
                .setCancelable(false)
                .show();
    }
}
