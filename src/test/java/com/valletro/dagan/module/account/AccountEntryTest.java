/*
 * Drives the account screens against the test server: logging in, registering with an SMS code,
 * resetting and changing a password, logging out, and entering as a guest. Each test builds a
 * screen with Robolectric, fills its fields and clicks. It then checks three places: the latest
 * toast, the static session fields in EntityConstants together with the saved preferences, and the
 * users and sessions the server recorded. A screen that a click starts is built from the intent
 * nextStarted captured, so each check on it must come after that click.
 */
package com.valletro.dagan.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valletro.dagan.AppTestCase;
import com.valletro.dagan.R;
import com.valletro.dagan.common.security.SHA1;
import com.valletro.dagan.common.utils.SharedPreferencesUtils;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.module.MainActivity;
import com.valletro.dagan.module.account.activity.LoginActivity;
import com.valletro.dagan.module.account.activity.RegisterActivity;
import com.valletro.dagan.module.account.activity.ResetPwdActivity;
import com.valletro.dagan.module.account.activity.SettingsActivity;
import com.valletro.dagan.module.account.activity.UpdatePwdActivity;
import com.valletro.dagan.module.main.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import partyservice.State;

public class AccountEntryTest extends AppTestCase {

    /**
     * Finds the server-side user whose username equals the phone number; get() throws when none
     * matches, so a failed registration fails the test here with an exception.
     */
    private static State.User user(String phone) {
        return server.state().users.stream().filter(u -> u.username.equals(phone)).findFirst().get();
    }

    @Test
    public void logInStoresTheUserAndOpensHome() {
        login(MEMBER, PASSWORD);

        assertEquals("登陆成功！", ShadowToast.getTextOfLatestToast());
        // MEMBER is expected to be server user 1, and the same id is kept under login_token in
        // preferences.
        assertEquals(1, EntityConstants.uid);
        assertEquals(MEMBER, EntityConstants.userName);
        assertEquals(1, SharedPreferencesUtils.getInstance().getInt("login_token", 0));
        assertEquals(MEMBER, SharedPreferencesUtils.getInstance().getString("account_name", ""));
        // Logging in must also hand the device's registration id to the server, so the stored
        // regId has to equal the local one.
        assertEquals(EntityConstants.registrationID, user(MEMBER).regId);
    }

    @Test
    public void logInChecksThePhoneAndShowsTheServersRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.pwd, PASSWORD);
        click(login, R.id.submit);
        // The empty phone field is caught on the device, so the toast is read at once and no
        // session reaches the server.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().sessions.isEmpty());

        type(login, R.id.user, MEMBER);
        type(login, R.id.pwd, "wrong");
        click(login, R.id.submit);
        // The wrong password is refused by the server, so its message arrives later and must be
        // awaited; uid stays 0 and no screen is started.
        awaitToast("用户名或密码错误");
        assertEquals(0, EntityConstants.uid);
        assertNull(nextStarted());
    }

    @Test
    public void registerWithTheSmsCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.user, "1380000");
        click(register, R.id.smsCode);
        // A number that is too short is refused before any code is requested.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.user, "13900000009");
        click(register, R.id.smsCode);
        TextView smsCode = register.findViewById(R.id.smsCode);
        // The button turning into a countdown ending in seconds marks that the code request went
        // out; only after that can the server's last code be read back.
        await(() -> smsCode.getText().toString().endsWith(" 秒"));
        type(register, R.id.code, server.lastCode("13900000009"));
        type(register, R.id.pwd, "abc123");
        type(register, R.id.name, "新党员");
        click(register, R.id.submit);
        awaitToast("注册成功");

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server keeps the SHA-1 of the password, not the typed text.
        assertEquals(SHA1.encrypt("abc123"), user("13900000009").password);
        assertEquals("13900000009", EntityConstants.userName);
        assertEquals(EntityConstants.registrationID, user("13900000009").regId);
    }

    @Test
    public void resetAForgottenPassword() {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(reset, R.id.user, MEMBER);
        click(reset, R.id.smsCode);
        await(() -> server.lastCode(MEMBER) != null);
        type(reset, R.id.code, server.lastCode(MEMBER));
        type(reset, R.id.pwd1, "new-pass");
        type(reset, R.id.pwd2, "other-pass");
        click(reset, R.id.submit);
        // Mismatched passwords are caught locally, so the toast is checked without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.pwd2, "new-pass");
        click(reset, R.id.submit);
        awaitToast("密码重置成功");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user, MEMBER);
        type(login, R.id.pwd, PASSWORD);
        click(login, R.id.submit);
        // The old password must now be refused, proving the server replaced it, before the new one
        // is used to log in.
        awaitToast("用户名或密码错误");
        login(MEMBER, "new-pass");
        assertEquals(1, EntityConstants.uid);
    }

    @Test
    public void changePasswordFromSettings() {
        login(MEMBER, PASSWORD);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.updatePwd);
        Intent update = nextStarted();
        // The settings button only fires an intent; the update screen is started from that intent
        // so it receives the same extras.
        UpdatePwdActivity activity = start(UpdatePwdActivity.class, update);
        type(activity, R.id.oldp, PASSWORD);
        type(activity, R.id.newp, "changed");
        click(activity, R.id.submit);
        awaitToast("密码修改成功,请重新登录");

        // A successful change ends the local session and sends the user back to login.
        assertEquals(0, EntityConstants.uid);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(SHA1.encrypt("changed"), user(MEMBER).password);
    }

    @Test
    public void logOutClearsTheUserAndTheRegistration() {
        login(MEMBER, PASSWORD);
        // The main screen is built first so the test can see that logging out finishes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.logout);
        clickDialogButton("是");
        // Logout completes asynchronously, so the checks wait until uid has dropped to 0.
        await(() -> EntityConstants.uid == 0);

        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logging out also blanks the registration id on the server and removes every session.
        assertEquals("", user(MEMBER).regId);
        assertTrue(server.state().sessions.isEmpty());
    }

    @Test
    public void browseAsAGuest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The pass button skips login, and the started main screen shows MainFragment in its
        // container.
        click(login, R.id.pass);
        MainActivity main = start(MainActivity.class, nextStarted());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
    }
}
