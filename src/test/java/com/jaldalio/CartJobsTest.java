/*
 * Checks the cart tab and ordering through Robolectric against the test server. Each cart test
 * starts from an empty server cart, adds products from their pages, and opens the cart tab. Taps
 * go through a local tap() that runs pending tasks afterwards, so each assertion sees the finished
 * server call and the refreshed list. The order button ignores fast repeat taps, so its last tap
 * time is reset before each test. The checks cover the shown totals, the server's cart and orders,
 * and the pay method dialog.
 */
package com.jaldalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.AppCc;
import com.android.util.AppUtil;
import com.jaldalio.t.m0.CartCheckOutT;
import com.jaldalio.t.m0.ProductDTNew;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The cart tab, and ordering from it or from a product page. */
@Config(qualifiers = "h1200dp")
public class CartJobsTest extends ServerTest {

    /**
     * The order button ignores a tap within a second of the one before (AppUtil.isFastClick). Its
     * last tap time is a static that outlives a test while the clock starts again at each: a test
     * starts with no earlier tap.
     */
    @Before
    public void noEarlierTap() throws Exception {
        // Reflection is used because the field is private and static in AppUtil.
        Field last = AppUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // With the clock starting at zero, -1000 puts the last tap a full second earlier, so the
        // first tap in a test is not ignored as fast.
        last.setLong(null, -1000);
    }

    /** Logs in with an empty cart, starts the app and adds each product from its page. */
    private Activity startWithProductsInCart(long... productIds) throws Exception {
        logIn();
        // The server cart is removed so that only the products added below are in it.
        server.store().userByAccount(ACCOUNT).remove("cart");
        AppCc.setSp("SP_JALDALIO_INTRO_SHOWED", true);
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        Activity main = startApp();
        for (long id : productIds) {
            // Each add is finished before the next product page is built, which keeps the server
            // cart in the order given.
            productPage(main, id).findViewById(R.id.add_to_cart_btn).performClick();
            finishTasks();
        }
        // The cart tab is opened last, so it loads the cart holding every product added above.
        tap(main.findViewById(R.id.tab_cart_layout));
        return main;
    }

    private Activity productPage(Activity from, long id) throws Exception {
        Intent i = new Intent(from, ProductDTNew.class).putExtra("selectedProductId", String.valueOf(id));
        Activity page = Robolectric.buildActivity(ProductDTNew.class, i).setup().get();
        finishTasks();
        return page;
    }

    private void tap(View v) throws Exception {
        v.performClick();
        finishTasks();
    }

    private void confirmDialog() throws Exception {
        // Used after a minus tap on a quantity of one; the test expects the item to be deleted
        // only once this is confirmed.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static View row(Activity main, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and that
        // null fails here. The tall screen set on the class keeps the rows used by these tests
        // laid out. The products sit at positions 1 and 3, so other positions hold other rows.
        return ((RecyclerView) main.findViewById(R.id.rv_products)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JSONArray serverCart() {
        // This is read fresh from the server user on each call, so it reflects every finished
        // request.
        return server.store().userByAccount(ACCOUNT).optJSONArray("cart");
    }

    @Test
    public void theCartListsTwoItemsFromProductPagesAndItsTotalFollowsQuantityDeleteAndDeselect() throws Exception {
        Activity main = startWithProductsInCart(2001, 2006);
        List<String> texts = visibleTexts(main.findViewById(R.id.rv_products));
        assertTrue(texts.toString(), texts.containsAll(List.of("Accra Fashion House", "Floral summer dress",
                "Tema Gadgets", "Fast charger 20W")));
        // The two items start at 80.00. One plus on row 1 brings it to 125.00, so row 1 adds 45
        // per unit. Removing row 3 then gives 90.00, so row 3 was 35.
        assertEquals("GHS 80.00", text(main, R.id.product_total_price_txt));

        tap(row(main, 1).findViewById(R.id.cart_item_plus_txt));
        assertEquals("2", ((TextView) row(main, 1).findViewById(R.id.cart_item_quantity_txt)).getText().toString());
        assertEquals("GHS 125.00", text(main, R.id.product_total_price_txt));

        tap(row(main, 3).findViewById(R.id.cart_item_minus_txt));
        confirmDialog();
        assertEquals("GHS 90.00", text(main, R.id.product_total_price_txt));
        // Deleting from the cart also removes the item from the server, leaving one entry.
        assertEquals(1, serverCart().length());
        assertFalse(visibleTexts(main.findViewById(R.id.rv_products)).contains("Fast charger 20W"));

        tap(row(main, 1).findViewById(R.id.cart_item_cb));
        // Deselecting the last checked item leaves nothing counted, so the total is 0.00 and the
        // checkout count is 0.
        assertEquals("GHS 0.00", text(main, R.id.product_total_price_txt));
        assertEquals("Checkout (0)", text(main, R.id.product_checkout_btn));
    }

    @Test
    public void aQuantityAboveTheStockIsRefused() throws Exception {
        Activity main = startWithProductsInCart(2009);
        // The product starts at quantity 1, so four plus taps take it to 5, the stock limit.
        tap(row(main, 1).findViewById(R.id.cart_item_plus_txt));
        tap(row(main, 1).findViewById(R.id.cart_item_plus_txt));
        tap(row(main, 1).findViewById(R.id.cart_item_plus_txt));
        tap(row(main, 1).findViewById(R.id.cart_item_plus_txt));
        assertEquals("5", ((TextView) row(main, 1).findViewById(R.id.cart_item_quantity_txt)).getText().toString());
        tap(row(main, 1).findViewById(R.id.cart_item_plus_txt));
        assertEquals("Only 5 left in stock", ShadowToast.getTextOfLatestToast());
        // The refused sixth tap leaves the server quantity at 5 as well as the shown one.
        assertEquals(5, serverCart().optJSONObject(0).optInt("quantity"));
    }

    @Test
    public void placingTheOrderFromTheCartEmptiesItOfThoseItemsAndListsThePayMethods() throws Exception {
        Activity main = startWithProductsInCart(2001, 2006);
        int orders = server.store().orders.size();
        main.findViewById(R.id.product_checkout_btn).performClick();
        // The checkout total, 95.00, differs from the cart's 80.00 and is checked as the server
        // gives it.
        CartCheckOutT checkout = (CartCheckOutT) follow(main);
        assertEquals("GHS 95.00", text(checkout, R.id.total_price_txt));

        tap(checkout.findViewById(R.id.product_checkout_confirm_btn));
        // The two cart items make two server orders.
        assertEquals(orders + 2, server.store().orders.size());
        assertEquals(0, serverCart().length());
        assertEquals("0", AppCc.getSp("SP_CART_COUNT", ""));
        DialogFragment pay = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("DialogPayMethod");
        ListView methods = pay.getDialog().findViewById(R.id.pay_method_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            // Each adapter item is a JSONObject whose name field is the label shown in the list.
            names.add(((JSONObject) methods.getAdapter().getItem(i)).optString("name"));
        }
        assertEquals(List.of("Mobile money", "Mobile money with SMS code", "K-Pay", "Cash on delivery"), names);

        tap(main.findViewById(R.id.tab_home_layout));
        // Leaving the tab and coming back reloads the cart, which now shows its empty state.
        tap(main.findViewById(R.id.tab_cart_layout));
        assertTrue(visibleTexts(main.findViewById(R.id.rv_products)).contains("Your cart is empty"));
    }

    @Test
    public void buyNowChecksOutTheOneProductAndLeavesTheCartAsItIs() throws Exception {
        Activity main = startWithProductsInCart(2006);
        Activity page = productPage(main, 2001);
        page.findViewById(R.id.product_buy_now_btn).performClick();
        CartCheckOutT checkout = (CartCheckOutT) follow(page);
        List<String> items = visibleTexts(checkout.findViewById(R.id.order_elv));
        assertTrue(items.contains("Floral summer dress") && !items.contains("Fast charger 20W"));
        assertEquals("GHS 50.00", text(checkout, R.id.total_price_txt));

        tap(checkout.findViewById(R.id.product_checkout_confirm_btn));
        JSONObject order = server.store().orders.get(server.store().orders.size() - 1);
        // The order holds the buy-now product's sku, while the server cart still holds only the
        // sku added earlier.
        assertEquals("200101", order.optJSONArray("orderItems").optJSONObject(0).optString("productSkuId"));
        assertEquals("200601", serverCart().optJSONObject(0).optString("skuId"));
    }
}
