/*
 * Opens each account screen directly with the extras its callers pass, lets its loads finish on
 * the shared worker, then checks what it shows and what its taps start. Taps go by visible text,
 * as a person would tap. find walks the view tree depth-first to the first visible TextView with
 * exactly that text. tap then climbs to the nearest clickable ancestor, or clicks the list row
 * that holds the text when it meets an AdapterView first. tapOnTop does the same in the most
 * recently added window, which is how dialogs and popups are reached. WebJobsTest reuses the
 * static helpers.
 */
package com.jaldalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.AppCc;
import com.jaldalio.t.ChatMessageListT;
import com.jaldalio.t.assist.InviteAssistActivity;
import com.jaldalio.t.m0.FeedBackLT;
import com.jaldalio.t.m0.InviteFriendT;
import com.jaldalio.t.m0.ProductDTNew;
import com.jaldalio.t.m0.WishListTOld;
import com.jaldalio.t.m3.CouponLT;
import com.jaldalio.t.m3.MyOrderLT;
import com.jaldalio.t.m3.RecentlyViewedActivity;
import com.jaldalio.t.user.LoginAndRegContainerT;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The order, coupon, wish list, history, message, review and invite jobs, each from the screen that opens it. */
public class OrderJobsTest extends ServerTest {

    /** Opens a screen with the extras its caller gives, lets it load, and returns it. */
    private <T extends Activity> T open(Class<T> screen, Object... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs, so an odd count throws on the last key. The keys must
        // be Strings.
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else if (v instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) v);
            } else {
                // Any value other than an Integer or a Boolean, a Long included, is put as its
                // string form. So "2003" stays the String "2003" that the product screen reads.
                intent.putExtra((String) extras[i], String.valueOf(v));
            }
        }
        // setup takes the screen through create, start and resume, so its first requests are
        // already on the worker.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits for those first loads and their main-thread results before the test reads the
        // screen.
        finishTasks();
        return a;
    }

    /** Taps what shows the text, as a person would: the nearest clickable view or list row holding it. */
    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The same in the top window: a dialog or popup when one shows. */
    static void tapOnTop(String text) {
        // Idling first lets a dialog that was just shown register its window before the root names
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        // The last root name is taken as the topmost window.
        tap(WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]), text);
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        // When the text is missing, the failure message lists every visible text.
        assertTrue(text + " not in " + visibleTexts(root), v != null);
        // Stops at the first clickable view, or at a direct child of an AdapterView, which is a
        // list row.
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        // A clickable view wins even inside a list row, so a button in a row gets its own click.
        if (v.isClickable()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // Passes the row's position and id as the list's own click would.
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        }
        // Runs the work the click posted, such as starting a screen or showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // Hidden subtrees are skipped, so a hidden view with the same text is never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so styled text matches its plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The first match in depth-first order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    static List<String> texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void myOrdersByStatusThenAnOrdersDetail() throws Exception {
        logIn();
        // Opens MyOrderLT on index 1, the list that shows the "Pay Now" button.
        MyOrderLT orders = open(MyOrderLT.class, "index", 1);
        assertTrue(texts(orders).containsAll(List.of("Kente print blouse", "Pay Now")));
        tap(orders, "Pay Now");
        finishTasks();
        // Paying shows an AlertDialog whose list offers the payment methods. The check reads its
        // first entry.
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(choice.getListView().getAdapter().getItem(0)).startsWith("Mobile money"));
        choice.dismiss();
        // Each status tab reloads from the server, so finishTasks must run before the texts are
        // read.
        tap(orders, "In Transit");
        finishTasks();
        assertFalse(texts(orders).contains("Kente print blouse"));
        tap(orders, "Wireless earbuds");
        // Tapping an order starts its detail screen, which follow builds and loads.
        Activity detail = follow(orders);
        assertTrue(texts(detail).containsAll(List.of("Order Details", "PO6002", "In transit", "Ama Mensah 1000000001")));
    }

    @Test
    public void couponsByTab() throws Exception {
        logIn();
        Activity coupons = open(CouponLT.class);
        assertTrue(texts(coupons).contains("GHS 20 off electronics (orders over GHS 200)"));
        // Each tab loads its own coupons, so the used and expired lists appear only after
        // finishTasks.
        tap(coupons, "Used");
        finishTasks();
        assertTrue(texts(coupons).contains("GHS 5 off (orders over GHS 30)"));
        tap(coupons, "Expired");
        finishTasks();
        assertTrue(texts(coupons).contains("Valid until 2020-01-31"));
        assertFalse(texts(coupons).contains("GHS 20 off electronics (orders over GHS 200)"));
    }

    @Test
    public void wishListFilteredEditedAndAProductOpened() throws Exception {
        logIn();
        App.INSTANCE.tryFetchNewCategory(); // as the splash screen does
        finishTasks();
        Activity wish = open(WishListTOld.class, "wishListTag", 1);
        assertTrue(texts(wish).contains("Android phone 6.5 inch 64GB"));
        // Opens the category picker; tapOnTop picks an entry in the popup, and follow runs the
        // filtered reload.
        tap(wish, "All Categories");
        tapOnTop("Women's Clothing");
        follow(wish);
        assertFalse(texts(wish).contains("Android phone 6.5 inch 64GB"));
        tap(wish, "Floral summer dress");
        // The product screen receives the id as a String extra.
        assertEquals("2001", shadowOf(wish).getNextStartedActivity().getStringExtra("selectedProductId"));

        // Resets the filter to all categories so that "All" below selects every item.
        tap(wish, "Women's Clothing");
        tapOnTop("All Categories");
        follow(wish);
        tap(wish, "Edit");
        tap(wish, "All");
        // The delete label counts the selected items, two here.
        tap(wish, "DELETE(2)");
        tapOnTop("Delete");
        finishTasks();
        // The server's wish list for user 1001 must be emptied, not just the screen.
        assertTrue(server.store().wishList(1001).isEmpty());
        assertTrue(texts(wish).contains("Your wish list is empty"));
    }

    @Test
    public void aWishListItemSavedOverAYearAgoIsListed() throws Exception {
        logIn();
        // Moves every saved time back 400 days: 400 × 24 × 3600 × 1000 = 34,560,000,000 ms. The L
        // keeps the product in long, since int arithmetic would overflow.
        server.store().wishList(1001).replaceAll((product, savedAt) -> System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
        Activity wish = open(WishListTOld.class, "wishListTag", 1);
        assertTrue(texts(wish).contains("Android phone 6.5 inch 64GB"));
    }

    @Test
    public void aViewedProductIsInRecentlyViewedUnderToday() throws Exception {
        logIn();
        // Viewing the product is what records it in the history.
        follow(open(ProductDTNew.class, "selectedProductId", "2003", "orderFrom", "Home_Banner"));
        Activity recent = open(RecentlyViewedActivity.class, "type", 2, "source", "RecentlyViewed");
        // Skips the first two visible texts and expects the "Today" header, then the product's
        // name and its price.
        assertEquals(List.of("Today", "Slim fit chino trousers", "GHS 52.00"), texts(recent).subList(2, 5));
    }

    @Test
    public void messageCentreCountsUnreadByKind() throws Exception {
        logIn();
        Activity messages = open(ChatMessageListT.class);
        // Each kind is followed by its unread count only when that count is nonzero, as with
        // "Logistics", "1".
        assertEquals(List.of("Notices", "Logistics", "1", "Orders", "Feedback", "1", "Welcome", "New picks"),
                texts(messages).subList(2, 10));
        tap(messages, "Logistics");
        finishTasks();
        // After Logistics is opened its "1" is gone, and its message shows below the kinds.
        assertEquals(List.of("Logistics", "Orders", "Feedback", "1", "Your parcel is on the way"), texts(messages).subList(3, 8));
        tap(messages, "Your parcel is on the way");
        // follow builds the screen the message starts and lets it load.
        assertTrue(texts(follow(messages)).contains("JLPO6002"));
    }

    @Test
    public void feedbackListShowsReviewsAndOrdersToReview() throws Exception {
        logIn();
        Activity reviews = open(FeedBackLT.class);
        assertTrue(texts(reviews).containsAll(List.of("Floral summer dress", "Write a review",
                "Heats evenly, nothing sticks.", "Store reply: Thank you! Enjoy your cooking.")));
    }

    @Test
    public void inviteFriendsAndHelpAFriendsCampaign() throws Exception {
        logIn();
        Activity invite = open(InviteFriendT.class);
        assertTrue(texts(invite).containsAll(List.of("AMA1001", "Friends joined: 1 / coins earned: 50", "Yaw Boateng")));
        // after logging in from a friend's link (RegisterFragment), the campaign opens and is helped at once
        Activity assist = open(InviteAssistActivity.class, "assistId", "AS1002", "isMiddleLogin", true);
        // The help happens on opening, before anything is tapped.
        assertEquals("Thank you for helping your friend!", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(assist).containsAll(List.of("Yaw Boateng", "Ama Mensah")));
    }

    @Test
    public void aGuestIsSentToLogInAndTheScreenIsKeptToComeBackTo() throws Exception {
        // No logIn here, so the screen opens as a guest.
        Activity orders = open(MyOrderLT.class, "index", 2);
        assertEquals(LoginAndRegContainerT.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        assertTrue(orders.isFinishing());
        // The requested tab is kept in prefs as the String "2", so the order screen can be
        // reopened after login.
        assertEquals("2", AppCc.getSp("orderListIndex", ""));

        Activity assist = open(InviteAssistActivity.class, "assistId", "AS1002");
        assertEquals(LoginAndRegContainerT.class.getName(), shadowOf(assist).getNextStartedActivity().getComponent().getClassName());
        assertEquals("AS1002", AppCc.getSp("assistId", ""));
        // Both the campaign id and the isMiddleLogin flag are stored so the campaign can be
        // reopened and helped after login.
        assertTrue(AppCc.getSp("isMiddleLogin", false));
    }
}
