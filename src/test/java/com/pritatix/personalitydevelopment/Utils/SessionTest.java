/*
 * Checks the stored session under Robolectric. Before any user is stored, every helper reports a
 * guest; after Constants.setUserData stores sign-in JSON, they all read from it. A second test
 * checks that two BaseActivity launches share one device UUID kept in preferences.
 */
package com.pritatix.personalitydevelopment.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.pritatix.personalitydevelopment.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void guestThenStoredUser() {
        SharedPreferencesHelper.init(context);
        assertNull(Constants.getUserData(context));
        assertFalse(SessionManager.isLoggedIn(context));
        assertEquals("", SessionManager.getAuthToken(context));
        // With no stored user, getKYC answers 0.
        assertEquals(0, BaseActivity.getKYC());

        // Raw sign-in JSON; after this, the name, token and id read back as Ann, t1 and 3.
        Constants.setUserData(context, "{\"id\":3,\"authentication_token\":\"t1\",\"first_name\":\"Ann\"}");
        assertEquals("Ann", Constants.getUserData(context).getFirst_name());
        assertTrue(SessionManager.isLoggedIn(context));
        assertEquals("t1", SessionManager.getAuthToken(context));
        // getKYC now answers the stored user's id.
        assertEquals(3, BaseActivity.getKYC());
    }

    @Test
    public void baseActivityKeepsOneDeviceUuid() {
        // The first launch must leave a non-empty UUID under the UUID key.
        String uuid = Robolectric.buildActivity(BaseActivity.class).setup().get().sp.getString("UUID", "");
        assertFalse(uuid.isEmpty());
        // A second launch reads the same value, so the UUID is kept across activities rather than
        // made again.
        assertEquals(uuid, Robolectric.buildActivity(BaseActivity.class).setup().get().sp.getString("UUID", ""));
    }
}
