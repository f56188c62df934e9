/*
 * Drives the challenge list and detail screens against the local API server that ServerTest
 * starts. Each outcome is checked by the intent the screen starts, by its toasts, or by what the
 * server reports afterwards. Every tap goes through tap, which settles the looper and the network
 * before the next assertion reads the result. The tests rely on the server's fixed data: challenge
 * 1 is 21 Days of Confidence and a guest may start it, while a guest may not enroll in challenge
 * 2.
 */
package com.pritatix.personalitydevelopment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.ServerTest;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.challenges.PremiumPaywallActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The challenge list opens a detail; the detail enrolls, starts a guest or asks for premium. */
public class ChallengeDetailActivityTest extends ServerTest {

    private static Intent detail(int id) {
        return new Intent().putExtra("challenge_id", id);
    }

    private static void tap(ChallengeDetailActivity a, int id) {
        View button = a.findViewById(id);
        // Requires the button to be shown and enabled, so a test cannot pass by clicking a control
        // the user could not reach.
        assertTrue(button.isShown() && button.isEnabled());
        button.performClick();
        // The click may send a request; settle waits for it and its callbacks before the caller
        // checks anything.
        settle();
    }

    @Test
    public void listRowOpensItsDetail() {
        ChallengesListActivity list = launch(ChallengesListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rvChallenges);
        // The RecyclerView is measured and laid out by hand at 1080 by 1920, so its rows exist as
        // child views for withText and getChildAt.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertNotNull(withText(rows, "21 Days to a Calm Mind"));
        rows.getChildAt(0).performClick();
        Intent next = started(list);
        assertEquals(ChallengeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("challenge_id", 0));
        // The row passes both the id and the title of challenge 1 as extras.
        assertEquals("21 Days of Confidence", next.getStringExtra("challenge_title"));
    }

    @Test
    public void signedInEnrollsThenStartsTodayThenMeetsThePaywall() throws Exception {
        signIn("dan@example.com", "Dan");
        ChallengeDetailActivity free = launch(ChallengeDetailActivity.class, detail(1).putExtra("challenge_title", "Confidence"));
        View root = free.getWindow().getDecorView();
        assertNotNull(withText(root, "21 Days of Confidence"));
        assertNotNull(withText(root, "2 people enrolled"));
        tap(free, R.id.btnEnroll);
        Intent card = started(free);
        assertEquals(DailyCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("REVEAL", card.getStringExtra("card_mode"));
        assertEquals(1, card.getIntExtra("day_number", 0));
        int enrollmentId = card.getIntExtra("enrollment_id", 0);
        // Enrolling returns a server-made enrollment id, opens the day 1 card in REVEAL mode and
        // finishes the detail.
        assertTrue(enrollmentId > 0 && free.isFinishing());

        // Already enrolled: Start Today opens the same enrollment.
        ChallengeDetailActivity again = launch(ChallengeDetailActivity.class, detail(1));
        // On a return visit Enroll is hidden, and Start Today reopens the enrollment made above.
        assertEquals(View.GONE, again.findViewById(R.id.btnEnroll).getVisibility());
        tap(again, R.id.btnStartToday);
        assertEquals(enrollmentId, started(again).getIntExtra("enrollment_id", 0));

        // A second challenge while one is active: the paywall, without asking the server to enroll.
        ChallengeDetailActivity second = launch(ChallengeDetailActivity.class, detail(2));
        tap(second, R.id.btnEnroll);
        Intent paywall = started(second);
        assertEquals(PremiumPaywallActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("second_challenge", paywall.getStringExtra("trigger"));
        assertEquals(1, paywall.getIntExtra("active_count", 0));
        // The server still lists one enrollment, so the paywall opened without any enroll request
        // reaching it.
        assertEquals(1, new org.json.JSONObject(ApiCallBack.getMyEnrollments(0, token(), false, Constants.getV6Value())
                .execute().body().string()).getJSONArray("enrollments").length());
        // Launching the paywall with the same intent shows its headline.
        View paywallRoot = launch(PremiumPaywallActivity.class, paywall).getWindow().getDecorView();
        assertNotNull(withText(paywallRoot, "You're hooked."));
    }

    @Test
    public void serverUpgradePromptOpensThePaywall() throws Exception {
        signIn("eve@example.com", "Eve");
        ChallengeDetailActivity second = launch(ChallengeDetailActivity.class, detail(2));
        // Enrolled elsewhere after this screen counted: only the server knows.
        enrollIn(1);
        tap(second, R.id.btnEnroll);
        Intent paywall = started(second);
        assertEquals(PremiumPaywallActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(1, paywall.getIntExtra("active_count", 0));
        // After the refusal, Enroll is enabled again.
        assertTrue(second.findViewById(R.id.btnEnroll).isEnabled());
    }

    @Test
    public void guestStartsAFreeChallengeButNotAPremiumOne() {
        ChallengeDetailActivity premium = launch(ChallengeDetailActivity.class, detail(2));
        tap(premium, R.id.btnEnroll);
        // A guest tapping Enroll on challenge 2 gets only this toast and no new screen.
        assertEquals("Please login to enroll", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(premium).getNextStartedActivity());

        ChallengeDetailActivity free = launch(ChallengeDetailActivity.class, detail(1));
        tap(free, R.id.btnEnroll);
        Intent card = started(free);
        assertEquals(DailyCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("21 Days of Confidence", card.getStringExtra("challenge_title"));
        // A guest gets no enrollment id; the card receives the challenge id and the day 1 insight
        // as guest extras instead.
        assertEquals(1, card.getIntExtra("guest_challenge_id", 0));
        assertEquals("Confidence starts with how you talk to yourself.", card.getStringExtra("guest_insight"));
        assertTrue(free.isFinishing());
    }
}
