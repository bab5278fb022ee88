/*
 * Covers login on the person tab: an SMS code that creates the cloud account, the agreement page
 * and its tick box, the profile shown after an automatic login on the next start, the refusal when
 * the account is tied to another phone, and logout. Each test starts the main screen with
 * PersonTab.openMain and either logs in a new mobile number or takes the logged-out page. It then
 * checks the views, the PersonModel singleton and the cloud's user record. The avatar, profile,
 * points and settings tests also use cloudUser.
 */
package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.teltelix.cardv.activity.ProtocolActivity;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.LoginFragment;
import com.teltelix.cardv.fragment.PersonContentFragment;
import com.teltelix.cardv4g.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Jobs I1-I3, I15: log in with an SMS code, the agreement, the profile and auto-login, log out. */
@RunWith(StandInRunner.class)
public class PersonLoginJobsTest {

    /**
     * Finds the cloud user by mobile with a linear scan over all users. It returns null when the
     * number never registered, which the refused-login test relies on. If several users share a
     * mobile, the first one in the map's iteration order is returned.
     */
    static CloudActions.User cloudUser(String mobile) {
        for (CloudActions.User u : StandInRunner.cloud.actions.users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Reads the text of the TextView with this id under root. It throws ClassCastException if the
     * id belongs to another view type, and NullPointerException if the id is not found.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loginWithSmsCodeRegistersAndShowsProfile() {
        FristMainActivity main = PersonTab.openMain();
        PersonContentFragment content = PersonTab.login(main, "13900000101");
        CloudActions.User user = cloudUser("13900000101");
        // The model's user id must be the uid the cloud gave the new account.
        assertEquals(user.uid, PersonModel.getSingleton().getUserId());
        // Push registration went to the cloud with the push SDK's id.
        Phone.waitFor(() -> JPushInterface.getRegistrationID(main).equals(user.pushId));
        // Waits for the nickname the cloud assigned to appear on the profile.
        Phone.waitFor(() -> user.nickname.equals(text(content.getView(), R.id.nameTextView)));
    }

    @Test
    public void captchaStartsCountdownAndEmptyNumberIsRefused() {
        FristMainActivity main = PersonTab.openMain();
        LoginFragment login = PersonTab.loggedOut(main);
        View root = login.getView();
        PersonTab.click(root.findViewById(R.id.get_yzm));
        // Both buttons check the number before anything else. With an empty field, the code button
        // shows this literal toast and the login button shows the phone_num_not_empty string.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        PersonTab.click(root.findViewById(R.id.login_btn));
        assertEquals(main.getString(R.string.phone_num_not_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.phone)).setText("13900000102");
        PersonTab.click(root.findViewById(R.id.get_yzm));
        // First the cloud has a code for the number; then the button counts down, and the test
        // waits for the label to show the getNewVerlide text followed by (58).
        Phone.waitFor(() -> StandInRunner.cloud.captcha("13900000102") != null);
        Phone.waitFor(() -> text(root, R.id.get_yzm).equals(main.getString(R.string.getNewVerlide) + "(58)"));
        // A wrong code is refused by the cloud: no account, still the login page.
        ((EditText) root.findViewById(R.id.yzm)).setText("000000".equals(StandInRunner.cloud.captcha("13900000102")) ? "111111" : "000000");
        PersonTab.click(root.findViewById(R.id.login_btn));
        Phone.waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
        // With no user record for the number and the login page still shown, the test proves a
        // failed login creates no account.
        assertNull(cloudUser("13900000102"));
        assertTrue(PersonTab.shown(main) instanceof LoginFragment);
    }

    @Test
    public void agreementOpensFromLoginAndMustBeAccepted() throws Exception {
        FristMainActivity main = PersonTab.openMain();
        LoginFragment login = PersonTab.loggedOut(main);
        View root = login.getView();
        PersonTab.click(root.findViewById(R.id.read_xy));
        // The agreement screen is started from the application context, so its intent is read from
        // the application's queue and the activity is built from that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.protocolWebView)).getLastLoadedUrl();
        // A t= parameter follows the page path, so only the prefix is fixed; the page is then
        // fetched to confirm it is the agreement.
        assertTrue(url, url.startsWith(StandInRunner.cloud.baseUrl() + "/protocol_zx.html?t="));
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
        // Unticking the agreement stops the login before anything is sent.
        PersonTab.click(root.findViewById(R.id.agreeImageView));
        ((EditText) root.findViewById(R.id.phone)).setText("13900000103");
        ((EditText) root.findViewById(R.id.yzm)).setText("123456");
        // With the box unticked, the login is stopped on the phone and the aggre_protocol toast is
        // shown.
        PersonTab.click(root.findViewById(R.id.login_btn));
        assertEquals(main.getString(R.string.aggre_protocol), ShadowToast.getTextOfLatestToast());
        PersonTab.click(root.findViewById(R.id.agreeImageView));
        // Once the box is ticked again, the same number and code reach the cloud and are refused,
        // so the failure toast replaces the agreement one.
        PersonTab.click(root.findViewById(R.id.login_btn));
        Phone.waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileShowsCloudStateAndAutoLoginsOnNextStart() {
        PersonTab.login(PersonTab.openMain(), "13900000104");
        CloudActions.User user = cloudUser("13900000104");
        // These fields are changed on the cloud after login, so only a fresh load from the cloud
        // can show them on the next start.
        user.nickname = "自动登录车主";
        user.signature = "一路平安";
        user.sex = "2";
        user.balance = 37;
        // The app starts again: still logged in, the profile comes from the cloud.
        FristMainActivity main = PersonTab.openMain();
        Fragment shown = PersonTab.select(main);
        assertTrue(shown instanceof PersonContentFragment);
        View root = shown.getView();
        Phone.waitFor(() -> "自动登录车主".equals(text(root, R.id.nameTextView)));
        assertEquals("一路平安", text(root, R.id.descripTextView));
        // Growth shows the cloud balance in brackets after the grownum label: a balance of 37
        // appears as [37].
        assertEquals(main.getString(R.string.grownum) + "[37]", text(root, R.id.growthView));
        // Sex 2 on the cloud makes the small sex icon visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.smallSexView).getVisibility());
        assertEquals(user.uid, PersonModel.getSingleton().getUserId());
    }

    @Test
    public void autoLoginRefusedWhenAccountUsedOnAnotherPhone() {
        PersonTab.login(PersonTab.openMain(), "13900000105");
        // The cloud now ties the account to another phone's mac, so the automatic login on the
        // next start must fail.
        cloudUser("13900000105").mac = "another-phone";
        FristMainActivity main = PersonTab.openMain();
        PersonTab.select(main);
        Phone.waitFor(() -> PersonTab.shown(main) instanceof LoginFragment);
        assertFalse(PersonModel.getSingleton().isLogin());
    }

    @Test
    public void logoutReturnsToLoginPage() {
        FristMainActivity main = PersonTab.openMain();
        PersonContentFragment content = PersonTab.login(main, "13900000106");
        PersonTab.click(content.getView().findViewById(R.id.logout_btn));
        // Logout asks for confirmation, and clicking the conform button completes it.
        PersonTab.clickDialogButton(main.getString(R.string.conform));
        Phone.waitFor(() -> PersonTab.shown(main) instanceof LoginFragment);
        assertFalse(PersonModel.getSingleton().isLogin());
        // A logged-out model holds the user id "0", not null.
        assertEquals("0", PersonModel.getSingleton().getUserId());
        // Local only: the account stays on the cloud.
        assertEquals("13900000106", cloudUser("13900000106").mobile);
    }
}
