/*
 * Robolectric tests of the app's me tab, run against the stub server that ServerTest provides.
 * Each test opens the tab through me() or meTab(), which store the MainActivity in main. tap()
 * clicks a view and checks the next activity that main started. row() finds a list row by its
 * visible text. Tests that need a user call logIn() before me(), except the first, which logs in
 * afterwards and rebuilds the tab through goMain.
 */
package com.jaldalio;

import static com.jaldalio.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.AppCc;
import com.android.widgets.HeaderAndFooterRecycleView.HeaderAndFooterRecyclerViewAdapter;
import com.jaldalio.t.m0.InviteFriendT;
import com.jaldalio.t.m0.WishListTOld;
import com.jaldalio.t.m3.AddressLT;
import com.jaldalio.t.m3.CouponLT;
import com.jaldalio.t.m3.MyOrderLT;
import com.jaldalio.t.m3.RecentlyViewedActivity;
import com.jaldalio.t.sub.SetT;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.user.Profile2T;
import com.jaldalio.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.Store;

public class MeJobsTest extends ServerTest {

    /**
     * The activity the current test drives, set by meTab; tap() reads started activities from it,
     * so tap only works after me() or meTab().
     */
    private MainActivity main;

    /** The app started with a country chosen, on its me tab; returns the tab's page. */
    private View me() throws Exception {
        // Both preferences are set before startApp so the launch lands on MainActivity, which the
        // cast below requires.
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        AppCc.setSp("SP_JALDALIO_INTRO_SHOWED", true);
        return meTab((MainActivity) startApp());
    }

    private View meTab(MainActivity screen) throws Exception {
        main = screen;
        ((View) main.findViewById(R.id.tab_jaldalio_img).getParent()).performClick();
        // Requiring follow(main) to give back main itself checks that switching tabs leaves the
        // same activity in front before the "tab_my" fragment is looked up.
        assertEquals(main, follow(main));
        return main.getSupportFragmentManager().findFragmentByTag("tab_my").getView();
    }

    /** Taps a view and returns the intent of the screen it opened, checking its class. */
    private Intent tap(View v, Class<?> screen) {
        v.performClick();
        // Idling the main looper runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap checks one
        // launch; if nothing started, next is null and the assertion line throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The row of the me list with the title. */
    private static View row(View me, String title) {
        ListView rows = me.findViewById(R.id.listview);
        // Only rows currently laid out as children are searched, so a row outside the visible list
        // is not found and the method fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (visibleTexts(rows.getChildAt(i)).contains(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void aGuestSeesTheLoginEntryAndAUserSeesTheirNameAndOrderCounts() throws Exception {
        View me = me();
        List<String> texts = visibleTexts(me.findViewById(R.id.rv));
        assertTrue(texts.toString(), texts.contains("Log in / Register"));
        assertFalse(texts.contains("Ama Mensah"));
        tap(me.findViewById(R.id.m3_header_login_reg), LoginAndRegContainerT.class);

        logIn();
        main.goMain(); // as the login screen does once the user is in
        // After goMain, follow(main) yields the MainActivity that is now in front, and its me tab
        // is opened again to show the logged-in header.
        me = meTab((MainActivity) follow(main));
        texts = visibleTexts(me.findViewById(R.id.rv));
        assertTrue(texts.toString(), texts.contains("Ama Mensah"));
        assertFalse(texts.contains("Log in / Register"));
        assertEquals("1", text(me, R.id.m3_order_pendding_count_btn));
        assertEquals("1", text(me, R.id.m3_order_in_transit_count_btn));
        assertEquals("2", text(me, R.id.m3_order_completed_count_btn));
        assertEquals("1", text(me, R.id.m3_order_return_count_btn));
        assertEquals("2", text(me, R.id.m3_header_wish_list_count_txt));
    }

    @Test
    public void theOrderRowsOpenTheOrdersOfEachStatus() throws Exception {
        logIn();
        View me = me();
        // The array order matters: each loop index is the expected "index" extra, so all orders is
        // 0, pending 1, in transit 2 and completed 3.
        int[] rows = {R.id.all_orders_layout, R.id.m3_order_pendding_btn_layout, R.id.m3_order_in_transit_btn_layout,
                R.id.m3_order_completed_btn_layout};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(i, tap(me.findViewById(rows[i]), MyOrderLT.class).getIntExtra("index", -1));
        }
        // The returns row differs from the other order rows: it opens a web page at the server's
        // help/returns path instead of MyOrderLT.
        Intent returns = tap(me.findViewById(R.id.m3_order_return_btn_layout), WebView1T.class);
        assertEquals(server.baseUrl() + "help/returns", returns.getStringExtra("url"));
    }

    @Test
    public void theRowsOpenTheirScreens() throws Exception {
        logIn();
        View me = me();
        assertEquals(1, tap(me.findViewById(R.id.m3_header_wish_list_count_layout), WishListTOld.class)
                .getIntExtra("wishListTag", 0));
        assertEquals(2, tap(me.findViewById(R.id.m3_header_record_views_items_count_layout),
                RecentlyViewedActivity.class).getIntExtra("type", 0));
        tap(row(me, "My coupons"), CouponLT.class);
        tap(row(me, "Addresses"), AddressLT.class);
        tap(row(me, "My invite code"), InviteFriendT.class);
        // The cart row reopens MainActivity with tabIndex 3 rather than opening a screen of its
        // own.
        assertEquals(3, tap(row(me, "My cart"), MainActivity.class).getIntExtra("tabIndex", 0));
        tap(me.findViewById(R.id.m3_header_set_btn), SetT.class);
        tap(me.findViewById(R.id.m3_header_user_name_txt), Profile2T.class);
    }

    @Test
    public void aUserAskedToCompleteTheAccountSetsItWithoutThePasswordKeptInPlainText() throws Exception {
        // Setting accountStatus 10 on the stored user before login is what the test relies on for
        // the fill-account dialog to show when the me tab opens.
        server.store().userByAccount(ACCOUNT).put("accountStatus", 10);
        logIn();
        me();
        Dialog alert = ShadowDialog.getLatestDialog();
        type(alert.getWindow().getDecorView(), R.id.fill_account_account_et, "ama.mensah");
        type(alert.getWindow().getDecorView(), R.id.fill_account_pwd_et, "secret99");
        alert.findViewById(R.id.fill_account_confirm_btn).performClick();
        // finishTasks lets the confirm request complete before the dialog and the store are
        // checked.
        finishTasks();
        assertFalse(alert.isShowing());
        // User 1001 is found under the new account name, so the existing user was renamed rather
        // than a new one created.
        assertEquals(1001, server.store().userByAccount("ama.mensah").optLong("id"));
        assertEquals("ama.mensah", AppCc.getSp("SP_LAST_LOGIN_USER_USERNAME", ""));
        assertFalse(AppCc.getSp("SP_LAST_LOGIN_USER_PASSWORD", "").contains("secret99"));
    }

    @Test
    public void theRecommendationsPageOnAtTheEnd() throws Exception {
        for (int i = 0; i < 30; i++) {
            // Adds 30 copies with ids 3000 to 3029, cycling over products 0 to 11, so the store
            // needs at least 12 products to begin with.
            server.store().products.add(Store.copy(server.store().products.get(i % 12)).put("id", 3000 + i));
        }
        logIn();
        View me = me();
        RecyclerView list = me.findViewById(R.id.rv);
        RecyclerView.Adapter<?> products = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        // The first page of recommendations holds 30 items.
        assertEquals(30, products.getItemCount());
        // The scroll uses the outer adapter's count, which includes the header and footer, so it
        // reaches the very end of the list.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        follow(main);
        // Reaching the end loads one more page, adding 10 items.
        assertEquals(40, products.getItemCount());
    }
}
