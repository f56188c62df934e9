/*
 * Drives OnboardingActivity through Robolectric, finding views by their visible text and reading
 * the current step from the fragment in fragment_container. The first-launch test walks Welcome
 * through Commitment, checks that Back retraces every step, then submits and compares the
 * preferences the server stores, by id. The offline test cuts both networks before launch and
 * restores Wi-Fi before Retry. The edit test seeds preferences for a signed-in user, changes them
 * and saves. Helpers click and then settle, so each assertion sees the UI after pending work has
 * run.
 */
package com.pritatix.personalitydevelopment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.ServerTest;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SharedPreferencesHelper;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.fragment.CommitmentFragment;
import com.pritatix.personalitydevelopment.fragment.ConcentrateFragment;
import com.pritatix.personalitydevelopment.fragment.DailyTimeFragment;
import com.pritatix.personalitydevelopment.fragment.GoalFragment;
import com.pritatix.personalitydevelopment.fragment.InterestFragment;
import com.pritatix.personalitydevelopment.fragment.PreviewCardFragment;
import com.pritatix.personalitydevelopment.fragment.WelcomeFragment;
import com.pritatix.personalitydevelopment.models.SubmitPreferenceRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Onboarding, first launch and edit mode, and the offline Retry. */
public class OnboardingActivityTest extends ServerTest {

    /**
     * The step on screen is whatever fragment sits in fragment_container; it is null before any
     * step is added, which the offline test relies on.
     */
    private static Fragment step(OnboardingActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Looks up a TextView with exactly this text anywhere in the window and fails the test, naming
     * the text, when none is found, so callers never get null.
     */
    private static TextView shown(OnboardingActivity a, String text) {
        TextView v = withText(a.getWindow().getDecorView(), text);
        assertTrue("not shown: " + text, v != null);
        return v;
    }

    /**
     * Taps the label itself and then settles, so the next step or state change is in place before
     * the caller asserts.
     */
    private static void click(OnboardingActivity a, String text) {
        shown(a, text).performClick();
        settle();
    }

    /** Taps a choice row (the card around its name). */
    private static void pick(OnboardingActivity a, String name) {
        ((View) shown(a, name).getParent().getParent()).performClick();
    }

    /**
     * Relies on the row layout, where the name's parent holds the check control as its second
     * child (index 1); no settle happens here, so the value reflects only work already run.
     */
    private static boolean checked(OnboardingActivity a, String name) {
        return ((CompoundButton) ((ViewGroup) shown(a, name).getParent()).getChildAt(1)).isChecked();
    }

    /**
     * Goes through the back dispatcher as a system Back would, so callbacks registered on it, such
     * as the step-by-step return, receive the press.
     */
    private static void back(OnboardingActivity a) {
        a.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    /** Ids the server marks selected in each list of a preferences answer. */
    private static List<Integer> selected(JSONObject prefs, String kind) throws Exception {
        // Keeps the server's list order, so the asserted id lists compare in that order; an item
        // without is_select makes org.json's getBoolean throw and fails the test.
        List<Integer> ids = new ArrayList<>();
        JSONArray list = prefs.getJSONArray(kind);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item.getBoolean("is_select")) ids.add(item.getInt("id"));
        }
        return ids;
    }

    /**
     * A guest passes the empty token with its guest id, and a signed-in user passes a token with
     * an empty guest id; the whole body is parsed, so a non-JSON answer fails the test.
     */
    private static JSONObject serverPrefs(String token, String guestId) throws Exception {
        return new JSONObject(ApiCallBack.getPreference(0, token, true, 6, guestId).execute().body().string());
    }

    /** Goal -> Commitment with two goals, two interests, one focus and 10 minutes. */
    private static void choose(OnboardingActivity a) {
        // Each step starts with Next disabled until a choice is made; because choose runs twice in
        // the first-launch test, this also proves that going Back cleared the earlier picks.
        assertTrue(step(a) instanceof GoalFragment);
        assertFalse(shown(a, "Next").isEnabled());
        pick(a, "Build confidence");
        pick(a, "Feel calmer");
        click(a, "Next");
        assertTrue(step(a) instanceof InterestFragment);
        assertFalse(shown(a, "Next").isEnabled());
        pick(a, "Communication");
        pick(a, "Leadership");
        click(a, "Next");
        assertTrue(step(a) instanceof ConcentrateFragment);
        assertFalse(shown(a, "Next").isEnabled());
        // Picking a second focus unchecks the first, so only one concentrate is kept; the server
        // later reports it as the single id 3.
        pick(a, "Self-confidence");
        pick(a, "Focus and discipline");
        assertFalse(checked(a, "Self-confidence"));
        click(a, "Next");
        assertTrue(step(a) instanceof DailyTimeFragment);
        // Choosing 10 minutes is what later reads back from the server as daily_time 10.
        click(a, "10 minutes a day");
        click(a, "Next");
        assertTrue(step(a) instanceof PreviewCardFragment);
        click(a, "Next");
        assertTrue(step(a) instanceof CommitmentFragment);
    }

    @Test
    public void firstLaunchWalksTheStepsAndSubmitsThenLogin() throws Exception {
        // The intent MainActivity starts on first launch is fed to onboarding, so onboarding gets
        // the same extras it gets in the app.
        Intent start = started(launch(MainActivity.class, new Intent()));
        OnboardingActivity a = launch(OnboardingActivity.class, start);
        // A guest id is stored as soon as onboarding opens, before any step is taken, and the
        // guest preference reads below use it.
        String guestId = a.sp.getString(Constants.GUEST_ID, "");
        assertFalse(guestId.isEmpty());
        assertTrue(step(a) instanceof WelcomeFragment);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());

        // Submit refuses while choices are missing: nothing is sent, nothing opens.
        a.submitOnboarding();
        settle();
        // A null next activity means nothing opened, and the server's goals list has no selected
        // id for this guest.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(selected(serverPrefs("", guestId), "goals").isEmpty());

        click(a, "Get started");
        choose(a);
        // The progress bar is hidden on Welcome and shown by the time Commitment is reached.
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());

        // Back walks the steps backwards, then leaves.
        Class<?>[] order = {PreviewCardFragment.class, DailyTimeFragment.class, ConcentrateFragment.class,
                InterestFragment.class, GoalFragment.class, WelcomeFragment.class};
        // Six presses from Commitment land on each earlier step in turn, ending on Welcome; the
        // array order is the expected sequence.
        for (Class<?> c : order) {
            back(a);
            assertEquals(c, step(a).getClass());
        }
        click(a, "Get started");
        choose(a);
        click(a, "I commit");

        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The submitted flag is now set locally, and the server holds ids 1 and 3 for the two
        // goals, 1 and 5 for the two interests, only 3 for the focus, and 10 minutes a day.
        assertTrue(a.sp.getBoolean(Constants.IS_PREFERENCE_SUBMIT, false));
        JSONObject prefs = serverPrefs("", guestId);
        assertEquals(Arrays.asList(1, 3), selected(prefs, "goals"));
        assertEquals(Arrays.asList(1, 5), selected(prefs, "interests"));
        assertEquals(Arrays.asList(3), selected(prefs, "concentrates"));
        assertEquals(10, prefs.getInt("daily_time"));

        // A fresh launch with an empty intent is left with a single Back press.
        OnboardingActivity leaving = launch(OnboardingActivity.class, new Intent());
        back(leaving);
        assertTrue(leaving.isFinishing());
    }

    /**
     * Replaces the shadowed info for one network type: CONNECTED maps to a connected detailed
     * state and any other state to disconnected; the info is marked available, with subtype 0.
     */
    static void network(ConnectivityManager cm, int type, NetworkInfo.State state) {
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state));
    }

    @Test
    public void offlineFetchShowsRetryAndRetryRecovers() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are down before launch, so the fetch made on opening fails.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            network(cm, type, NetworkInfo.State.DISCONNECTED);
        }
        OnboardingActivity a = launch(OnboardingActivity.class, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connection Error", shadowOf(dialog).getTitle().toString());
        // While the fetch has failed, no step is added.
        assertNull(step(a));

        // Wi-Fi comes back before Retry is tapped, so the retried fetch succeeds, stores a guest
        // id and adds Welcome.
        network(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(a.sp.getString(Constants.GUEST_ID, "").isEmpty());
        assertTrue(step(a) instanceof WelcomeFragment);
    }

    @Test
    public void editModeShowsCurrentChoicesSavesAndCloses() throws Exception {
        signIn("eve@example.com", "Eve");
        String token = Constants.getUserData(app).getAuthentication_token();
        // Seeds the signed-in user's preferences on the server directly and marks them submitted
        // locally, so the home screen offers Edit preferences.
        ApiCallBack.submitPreference(0, token, false, 6, new SubmitPreferenceRequest(
                Arrays.asList(2), Arrays.asList(4), Arrays.asList(2, 3), "", 15)).execute();
        SharedPreferencesHelper.putValue(Constants.IS_PREFERENCE_SUBMIT, true);

        MainActivity home = launch(MainActivity.class, new Intent());
        withText(home.getWindow().getDecorView(), "Edit preferences").performClick();
        Intent edit = started(home);
        // The same edit intent is launched twice: first only to check that Back closes edit mode,
        // then for the real edit.
        OnboardingActivity closing = launch(OnboardingActivity.class, edit);
        back(closing);
        assertTrue(closing.isFinishing());

        OnboardingActivity a = launch(OnboardingActivity.class, edit);
        // Edit mode shows its header, keeps the progress bar hidden and opens straight on goals,
        // with the seeded choice checked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.editHeader).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        assertTrue(step(a) instanceof GoalFragment);
        assertTrue(checked(a, "Speak up more") && !checked(a, "Build confidence"));
        // Adding Stay focused keeps Speak up more checked, so the saved goals become ids 2 and 4.
        pick(a, "Stay focused");
        click(a, "Next");
        assertTrue(checked(a, "Mindfulness") && checked(a, "Productivity"));
        click(a, "Next");
        assertTrue(checked(a, "Calm and stress"));
        click(a, "Next");
        // Save ends edit mode: the activity finishes and, unlike first launch, opens no other
        // screen.
        click(a, "Save");

        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        JSONObject prefs = serverPrefs(token, "");
        assertEquals(Arrays.asList(2, 4), selected(prefs, "goals"));
        assertEquals(Arrays.asList(2, 3), selected(prefs, "interests"));
        assertEquals(Arrays.asList(2), selected(prefs, "concentrates"));
    }
}
