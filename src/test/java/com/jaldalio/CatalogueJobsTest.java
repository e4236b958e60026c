/*
 * Checks the catalogue screens through Robolectric against the test server. Screens come either
 * from a started app through mainScreen() or built directly with open(), and the screens they
 * start are reached with follow(). productNames() narrows the visible texts to seeded product
 * names, so result lists can be compared in the order shown. Tests check what the user sees, and
 * the server store or shared preferences where a tap changes them. The tall screen qualifier gives
 * lists enough room to lay out the rows these tests read.
 */
package com.jaldalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.AppCc;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaldalio.t.m0.FlashSaleT;
import com.jaldalio.t.m0.HomeActivityFloorT;
import com.jaldalio.t.m0.ImageSearchT;
import com.jaldalio.t.m0.ProductDTNew;
import com.jaldalio.t.m0.SearchResultT;
import com.jaldalio.t.m0.StoreDT;
import com.jaldalio.t.sub.ImPhotoZoomT;
import com.jaldalio.t.sub.WebViewActivity;
import com.jaldalio.zbar.CaptureActivity;
import com.jaldalio.zbar.camera.CameraFrameSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The catalogue's jobs: search, results, product, store, flash sale, floors, categories, picture and code search. */
@Config(qualifiers = "h2000dp")
public class CatalogueJobsTest extends ServerTest {

    /** A returning, logged-in user starts the app and rests on the main screen. */
    private Activity mainScreen() throws Exception {
        // Marks the intro as shown and a country as chosen, so startApp lands on the main screen.
        logIn();
        AppCc.setSp("SP_JALDALIO_INTRO_SHOWED", true);
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        return startApp();
    }

    /** Builds a screen with the extras (key, value, ...) its caller gives it, then follows what it opens. */
    private Activity open(Class<? extends Activity> screen, Object... extras) throws Exception {
        Intent intent = new Intent(App.getInstance(), screen);
        // Extras come in pairs with a String key. An Integer value is put as an int and any other
        // value is cast to String, so another type throws ClassCastException, and an odd count
        // runs past the array's end.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // The screen is built from this intent directly, not started from another screen.
        return follow(Robolectric.buildActivity(screen, intent).setup().get());
    }

    private List<String> texts(Activity screen) {
        return visibleTexts(screen.getWindow().getDecorView());
    }

    /** The seeded product names a screen shows, in order. */
    private List<String> productNames(Activity screen) {
        List<String> names = new ArrayList<>();
        for (JSONObject p : server.store().products) {
            names.add(p.optString("productName"));
        }
        // retainAll keeps the screen's own order and any repeats, dropping every text that is not
        // a seeded product name. A screen with no products gives an empty list.
        List<String> shown = new ArrayList<>(texts(screen));
        shown.retainAll(names);
        return shown;
    }

    private static void search(Activity searchPage, String keyword) {
        EditText input = searchPage.findViewById(R.id.search_input_et);
        input.setText(keyword);
        // Sends the keyboard's search action to the field, which is how the search page starts a
        // search here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aKeywordFromTheSearchPageFindsExactlyTheMatchingProductsAndNoMatchShowsTheEmptyState() throws Exception {
        Activity main = mainScreen();
        assertTrue(texts(main).contains("dress"));
        main.findViewById(R.id.navi_top_search_layout).performClick();
        Activity searchPage = follow(main);

        search(searchPage, "phone");
        Activity results = follow(searchPage);
        // A search for phone must give exactly these three, in this order.
        assertEquals(Arrays.asList("Android phone 6.5 inch 64GB", "Fast charger 20W", "Wireless earbuds"), productNames(results));

        // The same search page is used again; the no-match search must show the empty state and no
        // product names.
        search(searchPage, "umbrella");
        results = follow(searchPage);
        assertEquals(Collections.emptyList(), productNames(results));
        assertTrue(texts(results).contains("No products found"));
    }

    @Test
    public void aCategoryOfTheResultsNarrowsThemToThatCategory() throws Exception {
        // globalSearch is passed as an int and the others as strings, following open's pair rules.
        Activity results = open(SearchResultT.class, "globalSearch", 1, "keyword", "clothing", "pageFrom", "Input");
        assertEquals(Arrays.asList("Floral summer dress", "Kente print blouse", "Slim fit chino trousers", "Cotton polo shirt"),
                productNames(results));

        RecyclerView chips = results.findViewById(R.id.rv_out_filter);
        // Chip 1 narrows the four clothing results to the two men's items.
        chips.getChildAt(1).performClick();
        follow(results);
        assertEquals(Arrays.asList("Slim fit chino trousers", "Cotton polo shirt"), productNames(results));
    }

    @Test
    public void aProductPageShowsItsPictureAndPrices() throws Exception {
        Activity product = open(ProductDTNew.class, "selectedProductId", "2006", "orderFrom", "Search_Result");
        // The -22% matches the two prices: (45 - 35) / 45 is about 0.222, shown rounded as 22%.
        assertTrue(texts(product).containsAll(Arrays.asList("Fast charger 20W", "GHS 35.00", "GHS 45.00", "-22%", "Tema Gadgets")));

        product.findViewById(R.id.pd_header_img).performClick();
        Activity picture = follow(product);
        assertEquals(ImPhotoZoomT.class, picture.getClass());
        // The picture screen gets the product image's full server url as its url extra.
        assertEquals(server.baseUrl() + "img/p2006.png", picture.getIntent().getStringExtra("url"));
    }

    @Test
    public void aProductGoesInTheCartWithItsSkuAndTheBadgeCountsItThenOnTheWishList() throws Exception {
        logIn();
        Activity product = open(ProductDTNew.class, "selectedProductId", "2006", "orderFrom", "Search_Result");
        product.findViewById(R.id.add_to_cart_btn).performClick();
        finishTasks();
        JSONObject user = server.store().userByAccount(ACCOUNT);
        // The seeded cart already has one entry, so the new sku is at index 1 and the badge reads
        // 2.
        assertEquals("200601", user.optJSONArray("cart").optJSONObject(1).optString("skuId"));
        assertEquals("2", ((android.widget.TextView) product.findViewById(R.id.shopping_cart_amount_txt)).getText().toString());

        product.findViewById(R.id.wishlist_layout).performClick();
        finishTasks();
        assertTrue(server.store().wishList(user.optLong("id")).containsKey(2006L));
    }

    @Test
    public void aProductWithANoticeIsAddedOnlyAfterTheNoticeAndASoldOutOneCannotBeAdded() throws Exception {
        logIn();
        Activity product = open(ProductDTNew.class, "selectedProductId", "2005");
        product.findViewById(R.id.add_to_cart_btn).performClick();
        finishTasks();
        JSONArray cart = server.store().userByAccount(ACCOUNT).optJSONArray("cart");
        // The first add only shows the notice; the cart still has its single seeded entry.
        assertEquals(1, cart.length());
        View notice = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        assertTrue(visibleTexts(notice).contains("This phone ships from abroad and arrives in 10 to 15 days."));
        notice.findViewById(R.id.add_to_cart_txt).performClick();
        finishTasks();
        // cart is the array read before the notice was accepted, so this check expects the store
        // to change that array in place.
        assertEquals("200501", cart.optJSONObject(1).optString("skuId"));

        Activity soldOut = open(ProductDTNew.class, "selectedProductId", "2004");
        // A sold-out product hides the add button and shows a second one that is disabled.
        assertEquals(View.GONE, soldOut.findViewById(R.id.add_to_cart_btn).getVisibility());
        assertFalse(soldOut.findViewById(R.id.add_to_cart_btn1).isEnabled());
    }

    @Test
    public void theStoreOfAProductOpensAndIsFollowed() throws Exception {
        logIn();
        Activity product = open(ProductDTNew.class, "selectedProductId", "2006");
        product.findViewById(R.id.seller_layout).performClick();
        Activity store = follow(product);
        assertEquals(StoreDT.class, store.getClass());
        assertTrue(texts(store).containsAll(Arrays.asList("Tema Gadgets", "860 followers", "Follow")));

        store.findViewById(R.id.store_follow_btn).performClick();
        finishTasks();
        // Following raises the count by one, to 861, and changes the button to Following.
        assertTrue(texts(store).containsAll(Arrays.asList("861 followers", "Following")));
        // 3002 is added after the store the seeded user already follows.
        assertEquals("[\"3001\",\"3002\"]", server.store().userByAccount(ACCOUNT).optJSONArray("followStores").toString());
    }

    @Test
    public void theFlashSaleBlockOpensTheSalePageWithTheSessionsAndTheirSalePrices() throws Exception {
        Activity main = mainScreen();
        main.findViewById(R.id.flash_header_layout).performClick();
        Activity sale = follow(main);
        assertEquals(FlashSaleT.class, sale.getClass());
        String[] prices = {"GHS 36.00", "GHS 719.00", "GHS 168.00"};
        // The sale opens on a session chosen by the app. Its pager index picks the expected price
        // from the three, so it must be 0, 1 or 2.
        int session = ((androidx.viewpager.widget.ViewPager) sale.findViewById(R.id.main_vp_container)).getCurrentItem();
        assertTrue(texts(sale).contains(prices[session]));
    }

    @Test
    public void aFloorPageListsItsProductsAndTakesTheWishListAndDontLike() throws Exception {
        logIn();
        Activity floor = open(HomeActivityFloorT.class, "title", "Fashion", "floorCardId", "f1", "type", 1, "position", 0);
        assertTrue(texts(floor).containsAll(Arrays.asList("Women's Clothing", "Men's Clothing", "Shoes", "GHS 60.00", "GHS 38.00")));
        // The list lives in the first fragment of the floor screen, not in the activity layout.
        RecyclerView list = ((FragmentActivity) floor).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);

        // tv_search_more opens the item's menu, and its wishlist or don't like entry is then
        // tapped.
        list.getChildAt(1).findViewById(R.id.tv_search_more).performClick();
        list.getChildAt(1).findViewById(R.id.ll_search_wishlist).performClick();
        finishTasks();
        assertTrue(server.store().wishList(1001L).containsKey(2002L));

        // Item 0 is handled after item 1 because hiding it removes a row, which would shift item
        // 1's child index.
        list.getChildAt(0).findViewById(R.id.tv_search_more).performClick();
        list.getChildAt(0).findViewById(R.id.ll_dont_like).performClick();
        finishTasks();
        assertFalse(texts(floor).contains("GHS 60.00"));
        // The hidden product is stored under user 1001 in shared preferences, and its row at GHS
        // 60.00 leaves the screen.
        assertEquals("{\"1001\":[\"2001\"]}", AppCc.getSp("SP_HIDEPRODUCT_DATAS", ""));
    }

    @Test
    public void theCategoriesTabLeadsToTheResultsOfASubCategory() throws Exception {
        // The tap goes to the parent of the tab's icon.
        Activity main = mainScreen();
        ((View) main.findViewById(R.id.tab_shop_img).getParent()).performClick();
        follow(main);
        ((ListView) main.findViewById(R.id.shop_category_listview)).getChildAt(1).performClick();
        finishTasks();
        ((ListView) main.findViewById(R.id.shop_sub_category_listview)).getChildAt(1).performClick();
        Activity results = follow(main);
        assertTrue(texts(results).contains("Shirts"));
        assertEquals(Collections.singletonList("Cotton polo shirt"), productNames(results));
    }

    @Test
    public void aPickedImageIsSearchedInACategoryAndItsResultPageOpens() throws Exception {
        Activity main = mainScreen();
        View photoSearch = main.findViewById(R.id.navi_left_layout);
        assertTrue(photoSearch.isShown());
        photoSearch.performClick();
        Activity imageSearch = follow(main);
        assertEquals(ImageSearchT.class, imageSearch.getClass());
        // Five searches are left today, and no Search text shows before a picture is picked.
        assertTrue(texts(imageSearch).contains("5 picture searches left today"));
        assertFalse(texts(imageSearch).contains("Search"));

        imageSearch.findViewById(R.id.select_photos_btn).performClick();
        Intent pick = shadowOf(imageSearch).getNextStartedActivity();
        File photo = new File(imageSearch.getCacheDir(), "shoe.jpg");
        // The file's content is a fixed handful of bytes. It exists only so the picker result has
        // a file to point at.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Robolectric does not answer the picker, so its result is handed back by hand as a file
        // Uri.
        shadowOf(imageSearch).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        finishTasks();
        imageSearch.findViewById(R.id.confirm_btn).performClick();
        finishTasks();
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.select_category_listview);
        // Row 5 of the category dialog is built and tapped, which starts the result page.
        categories.getAdapter().getView(5, null, categories).performClick();

        Activity page = follow(imageSearch);
        assertEquals(WebViewActivity.class, page.getClass());
        assertTrue(texts(page).contains("Similar products"));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
        // The web view's last url is fetched over the network, and the page must list the two
        // shoes but not the blender.
        String html = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("Canvas sneakers") && html.contains("Leather sandals") && !html.contains("Blender"));
    }

    @Test
    public void withNoPictureSearchLeftTodayThePictureButtonsAreOff() throws Exception {
        logIn();
        // Setting the seed's daily limit to 0 leaves no searches for today.
        server.store().seed.optJSONObject("settings").put("photoSearchPerDay", 0);
        Activity imageSearch = open(ImageSearchT.class);
        assertTrue(texts(imageSearch).contains("0 picture searches left today"));
        // With none left, both picture buttons must not be clickable.
        assertFalse(imageSearch.findViewById(R.id.select_photos_btn).isClickable());
        assertFalse(imageSearch.findViewById(R.id.take_photos_btn).isClickable());
    }

    @Test
    public void aCodeSeenByTheCameraOpensItsProductPage() throws Exception {
        Activity main = mainScreen();
        ((View) main.findViewById(R.id.tab_jaldalio_img).getParent()).performClick();
        follow(main);
        main.findViewById(R.id.m3_header_scan_btn).performClick();
        Activity scan = follow(main);
        assertEquals(CaptureActivity.class, scan.getClass());

        // The QR code holds a link naming product 2006, which the scanner must open.
        BitMatrix code = new QRCodeWriter().encode("jaldalio://mzone?productId=2006", BarcodeFormat.QR_CODE, 200, 200);
        int[] argb = new int[200 * 200];
        for (int i = 0; i < argb.length; i++) {
            // Pixels are laid out row by row, so index i maps to x = i % 200 and y = i / 200; i =
            // 401 is x 1, y 2. A set module becomes opaque black and any other pixel opaque white.
            argb[i] = code.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // This frame is handed to the scanner before follow() is called, and follow() must then
        // reach the product page.
        CameraFrameSource.setFrame(200, 200, argb);
        Activity product = follow(scan);
        assertEquals(ProductDTNew.class, product.getClass());
        assertTrue(texts(product).contains("Fast charger 20W"));
    }
}
