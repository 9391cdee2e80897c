/*
 * Robolectric tests of app start, where every launch goes through the splash screen and the intent
 * it starts becomes the MainActivity under test. A guest gets the home tab and is sent to login
 * from a tab that needs it. A login saved before newProcess is read back at launch with its
 * session, so the account tab loads the profile.
 */
package com.valletro.dagan.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valletro.dagan.AppTestCase;
import com.valletro.dagan.R;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.module.account.activity.LoginActivity;
import com.valletro.dagan.module.account.fragment.AccountFragment;
import com.valletro.dagan.module.main.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    /**
     * Runs the splash screen through setup and builds MainActivity from the intent the splash
     * started. The splash must have finished, so only the main screen is left.
     */
    private MainActivity startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = start(MainActivity.class, nextStarted());
        assertTrue(splash.isFinishing());
        return main;
    }

    /**
     * For a guest the container holds MainFragment. The education tab needs a login, so clicking
     * it must launch LoginActivity and close the main screen.
     */
    @Test
    public void launcherOpensTheHomeTabAndAsksAGuestToLogIn() {
        MainActivity main = startFromLauncher();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);

        click(main, R.id.foot_bar_educate);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** Turned or restored, the main screen shows one home tab, not the saved one beside a new one. */
    @Test
    public void aRecreatedMainScreenShowsOneTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Two visible fragments would mean the restored tab and a freshly added one overlap.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f != null && f.isVisible()).count());
    }

    @Test
    public void launcherRestoresTheSavedLoginAndItsSession() throws Exception {
        login(MEMBER, PASSWORD);
        // newProcess sits between login and launch, so the uid and user name asserted below must
        // be read back from what login saved.
        newProcess();

        MainActivity main = startFromLauncher();
        assertEquals(1, EntityConstants.uid);
        assertEquals(MEMBER, EntityConstants.userName);

        click(main, R.id.foot_bar_account);
        TextView nickname = main.findViewById(R.id.nickname);
        // The profile arrives asynchronously, so the nickname is awaited. Unlike the guest case,
        // the main screen stays open and the account fragment is the visible one.
        await(() -> nickname.getText().length() > 0);
        assertEquals("张明", nickname.getText().toString());
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AccountFragment && f.isVisible()));
    }
}
