/*
 * Robolectric tests of the main screen's home tab, the pop-ups shown over it and the screens its
 * entries open, all against the stub server's seeded data. home() sets the preferences that skip
 * the country choice and the intro, starts the app and expects MainActivity. Tests tap views
 * through click(), which idles the main looper. opened() then reads the next started activity's
 * intent, while other checks read dialogs or the server's store. Product pages are found among the
 * child fragments of the "tab_home" fragment by their page argument. Banners, pull-to-refresh and
 * list cards need helper steps because the test clock does not run their animations or layout on
 * its own.
 */
package com.jaldalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.AppCc;
import com.android.widgets.HeaderAndFooterRecycleView.HeaderAndFooterRecyclerViewAdapter;
import com.google.android.material.tabs.TabLayout;
import com.jaldalio.t.ChatMessageListT;
import com.jaldalio.t.dialog.DialogAssistant;
import com.jaldalio.t.dialog.DialogEarnCoins;
import com.jaldalio.t.dialog.DialogHomeAd;
import com.jaldalio.t.dialog.DialogNewUserOffer;
import com.jaldalio.t.dialog.DialogUpdateApp;
import com.jaldalio.t.dialog.RateAppAlert;
import com.jaldalio.t.m0.HomeActivityFloorT;
import com.jaldalio.t.m0.ProductDTNew;
import com.jaldalio.t.m0.SearchT;
import com.jaldalio.t.m0.StoreDT;
import com.jaldalio.t.m0.fragment.HomeProductFragment;
import com.jaldalio.t.sub.ChooseCountryT;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.ui.MainActivity;
import com.youth.banner.Banner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import stub.server.Store;

public class HomeJobsTest extends ServerTest {

    /** Starts the app with a country chosen and the intro seen; returns the main screen (home tab). */
    private MainActivity home() throws Exception {
        // Both preferences must be set before startApp(), or the start would not land on
        // MainActivity as asserted below.
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        AppCc.setSp("SP_JALDALIO_INTRO_SHOWED", true);
        Activity screen = startApp();
        assertEquals(MainActivity.class, screen.getClass());
        return (MainActivity) screen;
    }

    private static void assertShows(View view, String... texts) {
        List<String> shown = visibleTexts(view);
        // On failure the message lists everything visible, so a missing text is easy to place.
        assertTrue(shown + " lacks some of " + Arrays.toString(texts), shown.containsAll(Arrays.asList(texts)));
    }

    /** The screen the activity started last: asserts its class and returns the intent. */
    private static Intent opened(Activity from, Class<?> screen) {
        // Each call consumes one recorded start, so checks must read starts in the order they
        // happened. Without a start, next is null and the line below throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void click(View v) {
        v.performClick();
        // Only the main looper is idled here. Tests call finishTasks() after click() where a
        // server reply has to arrive first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The product list of a home page ("-1" or "-5"). */
    private static RecyclerView productPage(MainActivity main, String category) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_home");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Matches the page argument each product fragment was given: "-1" or "-5".
            if (category.equals(f.getArguments().getString(HomeProductFragment.ARG_PAGE))) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        // Fails the test when no child fragment carries the asked-for page.
        throw new AssertionError("no page " + category);
    }

    private static int products(RecyclerView list) {
        // Counts the inner adapter, so header and footer rows are left out of the product count.
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Stops a banner's turning on its first page and taps it. */
    private static void tapBanner(Banner<?, ?> banner) {
        // stop() halts automatic turning, so the page cannot change between the jump and the tap.
        banner.stop().setCurrentItem(1, false);
        // Idling 100 ms of looper time lets the pager lay out the page's view holder before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The banner's ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        click(pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView);
    }

    /** Pulls the home down: what its layout calls once a pull is let go (the pull's animation needs real frames). */
    private void pull(MainActivity main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
        // The listener is reached through the private field "mListener" of SwipeRefreshLayout, so
        // this depends on that field's name. follow(main) then lets the reload run through.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        follow(main);
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a dialog still showing counts, so a dismissed pop-up of the same type is
            // skipped.
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        // The error lists every dialog shown so far, to show which pop-ups did appear.
        throw new AssertionError("no " + type.getSimpleName() + " in " + ShadowDialog.getShownDialogs());
    }

    @Test
    public void theHomeTabShowsTheSeededBlocksAndBothProductPages() throws Exception {
        MainActivity main = home();
        assertEquals(2, ((Banner<?, ?>) main.findViewById(R.id.banner_home)).getRealCount());
        assertEquals(1, ((AdapterView<?>) main.findViewById(R.id.circle_list)).getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) main.findViewById(R.id.jaldalio_picks_listview)).getAdapter().getCount());
        assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.floor_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_enter_img).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_get_coupon_img).getVisibility());
        assertShows(main.getWindow().getDecorView(), "dress", "Star shops", "Accra Fashion House", "Tema Gadgets",
                "Flash sale", "GHS 36.00", "-40%", "Shoes", "Phones & Accessories", "Home & Kitchen", "Beauty",
                "All products", "Today's deals");
        // Page "-1" loads 12 products and page "-5" loads 7 from the seeded data.
        assertEquals(12, products(productPage(main, "-1")));
        assertEquals(7, products(productPage(main, "-5")));
    }

    @Test
    public void pullingTheHomeDownReloadsIt() throws Exception {
        MainActivity main = home();
        // The seed is changed after the first load, so the new title can only come from the
        // reload.
        server.store().seed.getJSONObject("home").getJSONObject("appHomeStorePortVO").put("portTitle", "Shops of the week");
        pull(main);
        assertShows(main.findViewById(R.id.swipe_container), "Shops of the week");
    }

    @Test
    public void aBannerAFloorTileAStarShopAndAProductCardOpenTheirTargets() throws Exception {
        MainActivity main = home();
        tapBanner(main.findViewById(R.id.banner_home));
        assertEquals(server.baseUrl() + "promo/fashion", opened(main, WebView1T.class).getStringExtra("url"));

        ViewGroup floor = (ViewGroup) ((AdapterView<?>) main.findViewById(R.id.floor_listview)).getChildAt(0);
        RecyclerView tiles = floor.findViewById(R.id.home_floor_viewpager);
        // The third tile of the first floor opens the floor page, whose selected tab is asserted
        // below.
        click(tiles.getChildAt(2));
        // The floor page is built by hand from the recorded intent, and follow() lets its loads
        // finish.
        Activity floorPage = follow(Robolectric.buildActivity(HomeActivityFloorT.class, opened(main, HomeActivityFloorT.class)).setup().get());
        TabLayout floorTabs = floorPage.findViewById(R.id.toolbar_tab);
        assertEquals("Shoes", floorTabs.getTabAt(floorTabs.getSelectedTabPosition()).getText());

        tapBanner(main.findViewById(R.id.star_shop_banner));
        assertEquals("3001", opened(main, StoreDT.class).getStringExtra("sellerId"));

        click(productPage(main, "-1").getChildAt(0));
        // The first card of page "-1" opens the product page for product id "2006".
        assertEquals("2006", opened(main, ProductDTNew.class).getStringExtra("selectedProductId"));
    }

    @Test
    public void theTopBarShowsAllItsEntriesAndTheSearchBoxOpensSearch() throws Exception {
        MainActivity main = home();
        for (int id : new int[] {R.id.select_country_layout, R.id.navi_left_layout, R.id.navi_top_search_layout, R.id.navi_right_main_layout}) {
            // getGlobalVisibleRect is true when any part of the view is on screen. The failure
            // message is the view's resource name.
            assertTrue(main.getResources().getResourceEntryName(id), main.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        click(main.findViewById(R.id.navi_top_search_layout));
        assertEquals(1, opened(main, SearchT.class).getIntExtra("globalSearch", 0));
    }

    @Test
    public void theMessagesButtonAsksAGuestToLogInAndOpensTheMessagesForAUser() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.navi_right_main_layout));
        opened(main, LoginAndRegContainerT.class);
        // The same button first opened login as a guest; after logIn() it opens the message list
        // instead.
        logIn();
        click(main.findViewById(R.id.navi_right_main_layout));
        opened(main, ChatMessageListT.class);
    }

    @Test
    public void theCountryFlagOpensTheCountryList() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.select_country_layout));
        opened(main, ChooseCountryT.class);
        // Opening the country list leaves the main screen running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void claimingTheHomeCouponGivesItToTheUserOnce() throws Exception {
        logIn();
        MainActivity main = home();
        click(main.findViewById(R.id.activity_get_coupon_img));
        finishTasks();
        // The claim goes to the server, and coupon "7001" appears in the user's coupons.
        assertTrue(server.store().userByAccount(ACCOUNT).getJSONArray("coupons").toString().contains("\"7001\""));
        click(main.findViewById(R.id.activity_get_coupon_img));
        finishTasks();
        // A second claim is refused, and the toast shows the server's reason.
        assertEquals("You already have this coupon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHomeCouponWhoseTargetIsOnAnotherHostIsNotClaimedWithTheSession() throws Exception {
        server.store().seed.getJSONObject("home").getJSONArray("homeCoupon").getJSONObject(0).put("target",
                server.baseUrl().replace("127.0.0.1", "localhost") + "receiveCoupon?couponId=7001");
        logIn();
        MainActivity main = home();
        click(main.findViewById(R.id.activity_get_coupon_img));
        finishTasks();
        // String.valueOf lets the check pass as well when the user has no coupons array at all.
        assertFalse(String.valueOf(server.store().userByAccount(ACCOUNT).optJSONArray("coupons")).contains("\"7001\""));
    }

    @Test
    public void theServedPopsShowAndTheirButtonsFollowTheirTargets() throws Exception {
        MainActivity main = home();
        // The ad, the new-user offer and the earn-coins pop-ups are all served on start; each is
        // found by its type.
        DialogHomeAd ad = shown(DialogHomeAd.class);
        click(ad.findViewById(R.id.iv_btn2));
        // Tapping the ad's button dismisses it before it opens its target.
        assertFalse(ad.isShowing());
        assertEquals(server.baseUrl() + "promo/coupons", opened(main, WebView1T.class).getStringExtra("url"));

        DialogNewUserOffer offer = shown(DialogNewUserOffer.class);
        assertShows(offer.getWindow().getDecorView(), "New here? These deals are for you", "Kente print blouse", "GHS 38.00");
        click(offer.findViewById(R.id.buy_now_btn));
        assertEquals(server.baseUrl() + "promo/newuser", opened(main, WebView1T.class).getStringExtra("url"));

        DialogEarnCoins coins = shown(DialogEarnCoins.class);
        assertShows(coins.getWindow().getDecorView(), "Cotton polo shirt");
        click(coins.findViewById(R.id.root_view));
        assertEquals(server.baseUrl() + "promo/coins", opened(main, WebView1T.class).getStringExtra("url"));
    }

    @Test
    public void theUpdateAndRatePromptsShowAndTheirButtonsAct() throws Exception {
        // needRate is set in the seeded base data before the app starts, so the rate prompt is
        // shown along with the update prompt.
        server.store().seed.getJSONObject("baseData").put("needRate", true);
        logIn();
        MainActivity main = home();
        DialogUpdateApp update = shown(DialogUpdateApp.class);
        assertShows(update.getWindow().getDecorView(), "A new version is here", "Faster home page", "18.2 MB");
        click(update.findViewById(R.id.close_btn));
        finishTasks();
        assertFalse(update.isShowing());
        // Closing the update prompt reports the event "cancleUpdateDialog", spelled as the code
        // sends it, to the server.
        assertTrue(server.store().events.stream().anyMatch(e -> "cancleUpdateDialog".equals(e.optString("event"))));

        RateAppAlert rate = shown(RateAppAlert.class);
        click(rate.findViewById(R.id.rate_app_now_btn));
        finishTasks();
        // Rating opens the app store's details page for this package, and the server marks the
        // user as rated.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(server.store().userByAccount(ACCOUNT).optBoolean("rated"));
    }

    @Test
    public void theAssistantAsksAGuestToLogInAndClosesOnceLoggedIn() throws Exception {
        // The assistant pop-up is shown only when the seed sets showPopups, which must happen
        // before home().
        server.store().seed.getJSONObject("assistantPopup").put("showPopups", true);
        MainActivity main = home();
        DialogAssistant assistant = shown(DialogAssistant.class);
        assertShows(assistant.getWindow().getDecorView(), "Your shopping assistant", "Follow");
        click(assistant.findViewById(R.id.assistant_follow_btn));
        Intent login = opened(main, LoginAndRegContainerT.class);
        // The assistant stays open while the login screen is up.
        assertTrue(assistant.isShowing());
        logIn();
        // The recorded login intent is handed back with result code 2010, so the main screen's
        // matching request gets the result.
        shadowOf(main).receiveResult(login, 2010, null);
        follow(main);
        // Once logged in, the assistant closes on that result.
        assertFalse(assistant.isShowing());
    }

    /** The card at a place of a product list, once the list has laid out its changes. */
    private static View card(RecyclerView list, int place) {
        // Idling 100 ms lets the list lay out pending inserts and removals before the holder is
        // looked up. An unlaid place returns null, and the chained call throws.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(place).itemView;
    }

    @Test
    public void aProductCardGoesOnTheWishListAndAnotherIsHiddenOnDontLike() throws Exception {
        logIn();
        MainActivity main = home();
        RecyclerView list = productPage(main, "-1");
        click(card(list, 0).findViewById(R.id.tv_search_more));
        // The card is looked up again after each click, since opening the menu can rebind the
        // holder.
        click(card(list, 0).findViewById(R.id.ll_search_wishlist));
        finishTasks();
        // Product 2006 is now in the wish list that the store keeps for user 1001.
        assertTrue(server.store().wishList(1001).containsKey(2006L));
        assertShows(card(list, 0), "Added to wish list");

        click(card(list, 1).findViewById(R.id.tv_search_more));
        click(card(list, 1).findViewById(R.id.ll_dont_like));
        // Hiding removes the card from the adapter: 12 products become 11. The card now at place 1
        // no longer shows the hidden one's sales text.
        assertEquals(11, products(list));
        assertFalse(visibleTexts(card(list, 1)).contains("520 sold"));
    }

    @Test
    public void aHiddenProductStaysHiddenAfterAReloadAndHidingStopsAtTheLimit() throws Exception {
        logIn();
        MainActivity main = home();
        click(card(productPage(main, "-1"), 0).findViewById(R.id.tv_search_more));
        click(card(productPage(main, "-1"), 0).findViewById(R.id.ll_dont_like));
        // The pull reloads the page from the server, yet the hidden product is still filtered out.
        pull(main);
        RecyclerView list = productPage(main, "-1");
        assertEquals(11, products(list));
        assertFalse(visibleTexts(card(list, 0)).contains("640 sold"));

        JSONArray hundred = new JSONArray();
        for (int i = 0; i < 100; i++) {
            hundred.put(String.valueOf(9000 + i));
        }
        // Preloads user "1001" with 100 hidden ids, "9000" through "9099", so the next hide goes
        // past the limit.
        AppCc.setSp("SP_HIDEPRODUCT_DATAS", new JSONObject().put("1001", hundred).toString());
        click(card(list, 0).findViewById(R.id.tv_search_more));
        click(card(list, 0).findViewById(R.id.ll_dont_like));
        assertEquals("You have reached the limit of hidden products", ShadowToast.getTextOfLatestToast());
        // At the limit the hide is refused and the count stays at 11.
        assertEquals(11, products(list));
    }

    @Test
    public void scrollingToTheEndOfAProductPageLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Adds ten products with the fields of products 0 to 9 and ids 3000 to 3009, making a
            // full first page.
            server.store().products.add(Store.copy(server.store().products.get(i)).put("id", 3000 + i));
        }
        MainActivity main = home();
        RecyclerView list = productPage(main, "-1");
        // The first page is full with 20 products, so the list will ask for a next page.
        assertEquals(20, products(list));
        // Scrolling to the last adapter position, footer included, reaches the end and triggers
        // the next page load. follow() then lets that load finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        follow(main);
        assertEquals(22, products(list));
    }
}
