/*
 * Exercises the car violation screens against StandInRunner's cloud. Records are seeded into the
 * cloud's violation list, and the query form is filled through the province and city choice
 * screens. Results are read back from the file at WeiZhangActivity.DATA_FILE_PATH and from the
 * list and detail screens. Plates come from the nanosecond clock and frame numbers from each
 * plate's hash, so seeded records belong to the test that made them even though the cloud's list
 * is shared. Every started controller is torn down after each test, and the saved-cars file is
 * deleted before each one, so saved() gives null until a query succeeds.
 */
package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltelix.cardv.activity.WeiZhangActivity;
import com.teltelix.cardv.activity.WeiZhangDetailActivity;
import com.teltelix.cardv.activity.WeiZhangPreActivity;
import com.teltelix.cardv.activity.WeiZhangQueryActivity;
import com.teltelix.cardv.fragment.PersonContentFragment;
import com.teltelix.cardv.http.responsebean.QueryWeiZhangItem;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudWeb.Violation;

/** Car services J1-J4: violation query, plate prefix and city, my cars list (add, edit), details. */
@RunWith(StandInRunner.class)
public class WeiZhangJobsTest {
    /**
     * Controllers of the screens each test started, destroyed in closeScreens after it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void noSavedCars() {
        // The app's folder on the phone's storage (the launcher makes it; Robolectric moves the
        // storage between tests, after the path was fixed in another test).
        new File(WeiZhangActivity.DATA_FILE_PATH).getParentFile().mkdirs();
        // With no saved list, the me tab opens the query screen, and no earlier test's cars appear
        // in the lists.
        new File(WeiZhangActivity.DATA_FILE_PATH).delete();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            // Each screen goes through pause, stop and destroy in the order the lifecycle
            // requires.
            c.pause().stop().destroy();
        }
    }

    /** A plate of Shenzhen (粤B: frame number asked, engine number not) no other test uses. */
    private static String plate() {
        // The suffix is 100000 plus nanoTime modulo 900000; a nanoTime of 1234567 gives 1234567 %
        // 900000 = 334567, so the plate is 粤B434567.
        return "粤B" + (100000 + System.nanoTime() % 900000);
    }

    /** The car's frame number on the violation service. */
    private static String frame(String plate) {
        // Math.abs of the plate's hash is put after LSV, so a hash of -42 gives LSV42; the same
        // plate always maps to the same frame, which both the seeded record and the query use.
        return "LSV" + Math.abs(plate.hashCode());
    }

    private static void violation(String plate, String area, int fen, int money, boolean handled) {
        // Adding under the web object's monitor keeps this change from interleaving with any other
        // code that synchronizes on it.
        synchronized (StandInRunner.cloud.web) {
            // Each record carries an empty engine number, the frame from frame(plate), the code
            // 4403 and a fixed time; only area, points, fine and handled flag vary per call.
            StandInRunner.cloud.web.violations.add(new Violation(plate, "", frame(plate), 4403, "2024-05-01 08:30:00",
                    area, "违反禁止标线指示", fen, money, handled));
        }
    }

    private <T extends Activity> T started(Class<T> cls) {
        ActivityController<T> c = PersonTab.started(cls);
        screens.add(c);
        return c.get();
    }

    /** The query screen as the "me" tab opens it when no car is saved. */
    private WeiZhangQueryActivity queryScreen() {
        FristMainActivity main = PersonTab.openMain();
        // PersonTab keeps the main screen's controller in mainScreen; adding it here lets
        // closeScreens destroy the main screen too.
        screens.add(PersonTab.mainScreen);
        Fragment me = PersonTab.select(main);
        if (!(me instanceof PersonContentFragment)) {
            // If the me tab is not the signed-in person page, the test logs in first so the
            // violation button exists.
            me = PersonTab.login(main, "13900001919");
        }
        PersonTab.click(me.getView().findViewById(R.id.weizhang_btn));
        return started(WeiZhangQueryActivity.class);
    }

    /** Picks a row of the choice screen the app opened last, by its shown text; returns that screen. */
    private WeiZhangPreActivity choose(String text) {
        // started brings up the choice activity that the last click asked for.
        WeiZhangPreActivity choice = started(WeiZhangPreActivity.class);
        ListView list = choice.findViewById(R.id.carPrefixView);
        // Rows may appear only after the service's configuration arrives, so the test waits for a
        // non-empty adapter.
        Phone.waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter with no recycled view, so rows not laid out on
            // screen can be matched too.
            View row = list.getAdapter().getView(i, null, list);
            if (text.contentEquals(((TextView) row.findViewById(R.id.provinceTextView)).getText())) {
                // performItemClick fires the list's item listener with the built row; idling the
                // main looper then runs what the click posted, such as starting the next choice
                // screen.
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return choice;
            }
        }
        // No row's text matched exactly, so the test fails.
        throw new AssertionError("no row " + text);
    }

    /** Shenzhen's plate prefix and query city, picked through the choice screens. */
    private void pickShenzhen(WeiZhangQueryActivity query) {
        // Each pick takes two choice screens: province then plate prefix, and later province then
        // city.
        PersonTab.click(query.findViewById(R.id.carPrefixView));
        choose("粤 广东");
        choose("粤B 深圳");
        PersonTab.click(query.findViewById(R.id.queryCityView));
        choose("广东");
        choose("深圳");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Fills the form for a Shenzhen car and sends it; returns once the reply is handled. */
    private void query(WeiZhangQueryActivity query, String plate, String frame) {
        // The prefix such as 粤B is already chosen, so only the characters after the first two are
        // typed; 粤B434567 gives 434567.
        type(query, R.id.carNumEdit, plate.substring(2));
        type(query, R.id.classEdit, frame);
        // The toast count taken before sending lets the wait end on either outcome: success
        // finishes the screen, a refusal shows a new toast.
        int toasts = ShadowToast.shownToastCount();
        PersonTab.click(query.findViewById(R.id.queryBtn));
        Phone.waitFor(() -> query.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<QueryWeiZhangItem> saved() {
        // The file holds the list of items the app saved; a missing file is read as null, which
        // the refusal tests expect.
        return (ArrayList<QueryWeiZhangItem>) Utils.readObjectFromFile(WeiZhangActivity.DATA_FILE_PATH);
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    // J1: the stand-in's records of the car are saved with the query and the car list opens.
    @Test
    public void queryFindsTheCarsViolations() {
        String plate = plate();
        // Two records for one plate: one pending with points and a fine, one handled with no
        // points.
        violation(plate, "深南大道", 3, 200, false);
        violation(plate, "滨海大道", 0, 100, true);
        WeiZhangQueryActivity query = queryScreen();
        pickShenzhen(query);
        query(query, plate, frame(plate));
        assertTrue(query.isFinishing());
        // The list screen is started as the successful query leaves it, and the saved items keep
        // the seeded order together with the picked city.
        started(WeiZhangActivity.class);
        ArrayList<QueryWeiZhangItem> items = saved();
        assertEquals(2, items.size());
        assertEquals(plate, items.get(0).getCarNum());
        assertEquals("深南大道", items.get(0).getOccur_area());
        assertEquals(3, items.get(0).getFen());
        assertEquals(100, items.get(1).getMoney());
        assertEquals("深圳", items.get(1).getQuerycity());
    }

    // J1: each field the plate's region asks for must be filled; nothing is sent without it.
    @Test
    public void missingFrameNumberIsRefused() {
        WeiZhangQueryActivity query = queryScreen();
        pickShenzhen(query);
        // Only the plate number is typed; the frame field, which a 粤B plate needs, stays empty.
        type(query, R.id.carNumEdit, "W12345");
        PersonTab.click(query.findViewById(R.id.queryBtn));
        // The refusal is local: the screen stays open and no file is written.
        assertEquals(query.getString(R.string.weizhang_input_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(query.isFinishing());
        assertNull(saved());
    }

    // J1: the service's refusals and "no records" are shown, and nothing is saved.
    @Test
    public void wrongFrameNumberAndNoRecordsAreShown() {
        String plate = plate();
        violation(plate, "深南大道", 3, 200, false);
        WeiZhangQueryActivity query = queryScreen();
        pickShenzhen(query);
        // A frame that does not match the seeded record gets the service's refusal, shown with the
        // query_error_5008 string.
        query(query, plate, "999999");
        assertEquals(query.getString(R.string.query_error_5008), ShadowToast.getTextOfLatestToast());
        // A fresh plate with no seeded records gets the no-record message instead.
        query(query, plate(), "123456");
        assertEquals(query.getString(R.string.query_no_record), ShadowToast.getTextOfLatestToast());
        assertFalse(query.isFinishing());
        assertNull(saved());
    }

    // J2: the choice screens list the service's provinces and cities; the picked prefix asks for
    // the numbers its region needs.
    @Test
    public void prefixAndCityComeFromTheServiceConfiguration() {
        WeiZhangQueryActivity query = queryScreen();
        PersonTab.click(query.findViewById(R.id.carPrefixView));
        WeiZhangPreActivity provinces = choose("京 北京");
        // Picking a province finishes the province screen, and the next choose picks up the prefix
        // screen it opened.
        assertTrue(provinces.isFinishing());
        choose("京A 北京");
        assertEquals("京A", text(query.getWindow().getDecorView(), R.id.carPrefixView));
        // 京A asks for the engine number and not the frame number; 沪A below is the reverse, so the
        // two layouts swap visibility.
        assertEquals(View.VISIBLE, query.findViewById(R.id.engineLayout).getVisibility());
        assertEquals(View.GONE, query.findViewById(R.id.classLayout).getVisibility());
        PersonTab.click(query.findViewById(R.id.carPrefixView));
        choose("沪 上海");
        choose("沪A 上海");
        assertEquals("沪A", text(query.getWindow().getDecorView(), R.id.carPrefixView));
        assertEquals(View.GONE, query.findViewById(R.id.engineLayout).getVisibility());
        assertEquals(View.VISIBLE, query.findViewById(R.id.classLayout).getVisibility());
        // The query city is picked the same way, province first and then city.
        PersonTab.click(query.findViewById(R.id.queryCityView));
        choose("湖北");
        choose("武汉");
        assertEquals("武汉", text(query.getWindow().getDecorView(), R.id.queryCityView));
    }

    // J3: the list shows each saved record with its points and fine; "+" adds a car; editing a car
    // queries it again with its saved numbers.
    @Test
    public void carListAddsAndEditsCars() {
        String first = plate(), second = plate();
        violation(first, "深南大道", 3, 200, false);
        violation(second, "北环大道", 6, 150, false);
        WeiZhangQueryActivity query = queryScreen();
        pickShenzhen(query);
        query(query, first, frame(first));
        // The controller is kept here so the test can pause and resume the list around the add and
        // edit screens; the count checks after each resume expect the list to reload then.
        ActivityController<WeiZhangActivity> listScreen = PersonTab.started(WeiZhangActivity.class);
        screens.add(listScreen);
        WeiZhangActivity cars = listScreen.get();
        ListView list = cars.findViewById(R.id.weizhang_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(first, text(row(list, 0), R.id.car_num));
        // Row labels format points and fine from the saved record: 3 and 200 give 扣分 3分 and 罚款
        // 200元.
        assertEquals("扣分 3分", text(row(list, 0), R.id.koufen_textview));
        assertEquals("罚款 200元", text(row(list, 0), R.id.fakuan_textview));

        // txt_right opens the add screen; the test pauses the list itself, as leaving for a new
        // screen would.
        cars.findViewById(R.id.txt_right).performClick();
        listScreen.pause();
        WeiZhangQueryActivity add = started(WeiZhangQueryActivity.class);
        pickShenzhen(add);
        query(add, second, frame(second));
        assertTrue(add.isFinishing());
        listScreen.resume();
        // The second car's record is appended after the first car's.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(second, text(row(list, 1), R.id.car_num));
        assertEquals("扣分 6分", text(row(list, 1), R.id.koufen_textview));

        // A third record for the first plate is seeded before editing, so the repeat query has to
        // bring it back.
        violation(first, "红荔路", 2, 50, false);
        row(list, 0).findViewById(R.id.modifyInfoView).performClick();
        listScreen.pause();
        WeiZhangQueryActivity edit = started(WeiZhangQueryActivity.class);
        // The edit screen is filled from the saved car, with the prefix, the number without its
        // prefix and the city, so it can be sent without typing.
        assertEquals("粤B", text(edit.getWindow().getDecorView(), R.id.carPrefixView));
        assertEquals(first.substring(2), text(edit.getWindow().getDecorView(), R.id.carNumEdit));
        assertEquals("深圳", text(edit.getWindow().getDecorView(), R.id.queryCityView));
        // No toast count is taken here because success is the only outcome the test allows.
        PersonTab.click(edit.findViewById(R.id.queryBtn));
        Phone.waitFor(edit::isFinishing);
        listScreen.resume();
        // The edited car's records are saved after the others: the second car moves to row 0, and
        // the new 红荔路 record is last at index 2, three rows in all.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(second, text(row(list, 0), R.id.car_num));
        assertEquals(first, text(row(list, 2), R.id.car_num));
        assertEquals("红荔路", saved().get(2).getOccur_area());
    }

    // J4: a record's details, and stepping to the next and back.
    @Test
    public void detailShowsEachRecord() {
        String plate = plate();
        violation(plate, "深南大道", 3, 200, false);
        violation(plate, "滨海大道", 0, 100, true);
        WeiZhangQueryActivity query = queryScreen();
        pickShenzhen(query);
        query(query, plate, frame(plate));
        WeiZhangActivity cars = started(WeiZhangActivity.class);
        ListView list = cars.findViewById(R.id.weizhang_listview);
        // The first row's detail link opens the detail screen at that record.
        row(list, 0).findViewById(R.id.checkDetailView).performClick();
        WeiZhangDetailActivity detail = started(WeiZhangDetailActivity.class);
        View shown = detail.getWindow().getDecorView();
        assertEquals("深南大道", text(shown, R.id.weiAddress));
        assertEquals("违反禁止标线指示", text(shown, R.id.weiContent));
        // Points and fine are shown as 扣3分 and 200元, and an unhandled record shows 未处理.
        assertEquals("扣3分", text(shown, R.id.weiKoufen));
        assertEquals("200元", text(shown, R.id.weiMoney));
        assertEquals("未处理", text(shown, R.id.weiStatus));
        PersonTab.click(detail.findViewById(R.id.queryNextBtn));
        assertEquals("滨海大道", text(shown, R.id.weiAddress));
        // Zero points show 无扣分, and the handled record shows 已处理.
        assertEquals("无扣分", text(shown, R.id.weiKoufen));
        assertEquals("已处理", text(shown, R.id.weiStatus));
        // Next on the last record stays on it.
        PersonTab.click(detail.findViewById(R.id.queryNextBtn));
        assertEquals("滨海大道", text(shown, R.id.weiAddress));
        // Back returns to the first record.
        PersonTab.click(detail.findViewById(R.id.queryLastBtn));
        assertEquals("深南大道", text(shown, R.id.weiAddress));
    }
}
