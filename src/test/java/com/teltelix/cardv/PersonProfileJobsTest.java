/*
 * Covers the nickname, the signature, the sex and the car brand background, each changed from the
 * person tab and checked both on the cloud record and on screen. openUserInfo opens the info
 * screen from the avatar, and the avatar tests use it too. A screen left behind a newly started
 * one is paused through its controller and resumed after that screen finishes, so its resume
 * reloads what changed.
 */
package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltelix.cardv.activity.ModifyNickActivity;
import com.teltelix.cardv.activity.ModifyUserInfoActivity;
import com.teltelix.cardv.activity.SelectBrandActivity;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.PersonContentFragment;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Jobs I5-I7: nickname and signature, sex, car brand background. */
@RunWith(StandInRunner.class)
public class PersonProfileJobsTest {

    /**
     * Clicks the avatar image on the profile and returns the controller of the
     * ModifyUserInfoActivity this starts, so callers can pause and resume it.
     */
    static ActivityController<ModifyUserInfoActivity> openUserInfo(PersonContentFragment content) {
        PersonTab.click(content.getView().findViewById(R.id.avter_image));
        return PersonTab.started(ModifyUserInfoActivity.class);
    }

    @Test
    public void nicknameAndSignatureAreSavedOnCloud() {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000113");
        CloudActions.User user = PersonLoginJobsTest.cloudUser("13900000113");
        ActivityController<ModifyUserInfoActivity> screen = openUserInfo(content);
        PersonTab.click(screen.get().findViewById(R.id.nickname_set_btn));
        // The info screen is paused while the edit screen is in front, so resuming it below
        // refreshes the nickname.
        screen.pause();
        ModifyNickActivity nick = PersonTab.started(ModifyNickActivity.class).get();
        ((EditText) nick.findViewById(R.id.edit_content)).setText("山路飞驰");
        PersonTab.click(nick.findViewById(R.id.confrimModify));
        // The edit screen finishes itself once the cloud has accepted the name.
        Phone.waitFor(nick::isFinishing);
        assertEquals("山路飞驰", user.nickname);
        screen.resume();
        assertEquals("山路飞驰", ((TextView) screen.get().findViewById(R.id.nickname_textview)).getText().toString());

        // The signature, from the profile page.
        PersonTab.click(content.getView().findViewById(R.id.descripTextView));
        ModifyNickActivity signature = PersonTab.started(ModifyNickActivity.class).get();
        ((EditText) signature.findViewById(R.id.edit_content)).setText("安全驾驶每一天");
        PersonTab.click(signature.findViewById(R.id.confrimModify));
        Phone.waitFor(signature::isFinishing);
        assertEquals("安全驾驶每一天", user.signature);
        // Pausing and resuming the main screen makes the profile reread the signature.
        PersonTab.mainScreen.pause().resume();
        assertEquals("安全驾驶每一天", ((TextView) content.getView().findViewById(R.id.descripTextView)).getText().toString());
    }

    @Test
    public void nicknameRefusedByCloudKeepsTheScreenOpen() {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000114");
        CloudActions.User user = PersonLoginJobsTest.cloudUser("13900000114");
        String before = user.nickname;
        PersonTab.click(openUserInfo(content).get().findViewById(R.id.nickname_set_btn));
        ModifyNickActivity nick = PersonTab.started(ModifyNickActivity.class).get();
        ((EditText) nick.findViewById(R.id.edit_content)).setText("一二三四五六七八九十一二三四五六七");
        PersonTab.click(nick.findViewById(R.id.confrimModify));
        // The progress view hides once the cloud has answered; after that the screen must still be
        // open and the cloud nickname unchanged.
        Phone.waitFor(() -> !nick.progressHud.isShowing());
        assertFalse(nick.isFinishing());
        assertEquals(before, user.nickname);
    }

    @Test
    public void sexPickedIsSavedOnCloud() {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000115");
        CloudActions.User user = PersonLoginJobsTest.cloudUser("13900000115");
        ModifyUserInfoActivity info = openUserInfo(content).get();
        PersonTab.click(info.findViewById(R.id.sex_set_btn));
        // Item 1 of the sex dialog is women, which is stored on the cloud as "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Phone.waitFor(() -> "1".equals(user.sex));
        Phone.waitFor(() -> info.getString(R.string.women).contentEquals(((TextView) info.findViewById(R.id.sex_textview)).getText()));
    }

    @Test
    public void carBrandBecomesProfileBackground() {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000116");
        PersonTab.click(content.getView().findViewById(R.id.userBackgroundView));
        // The main screen is paused while the brand screen is in front; its resume at the end
        // reloads the background.
        PersonTab.mainScreen.pause();
        SelectBrandActivity brands = PersonTab.started(SelectBrandActivity.class).get();
        ListView list = brands.findViewById(R.id.brand_list);
        // The first row of logos, under the heading; its second cell is the cloud's second brand.
        Phone.waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.brand_grid_col2) != null);
        assertEquals("丰田", ((TextView) list.getChildAt(1).findViewById(R.id.brand_bit_text2)).getText().toString());
        // Picking the brand finishes the screen, stores the image name brand.png in the model and
        // writes the file under CACHE_MAINPAGE_PATH.
        PersonTab.click(list.getChildAt(1).findViewById(R.id.brand_grid_col2));
        Phone.waitFor(brands::isFinishing);
        assertEquals("brand.png", PersonModel.getSingleton().getCarBrandUrl());
        assertTrue(new File(Const.CACHE_MAINPAGE_PATH + "brand.png").isFile());
        PersonTab.mainScreen.resume();
        // After the resume, the background view holds a bitmap drawable.
        assertTrue(((ImageView) content.getView().findViewById(R.id.userBackgroundView)).getDrawable() instanceof BitmapDrawable);
    }
}
