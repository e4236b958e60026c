/*
 * Robolectric tests that drive the cart's check-out screen, the pay page and the address screens
 * against the stub server. They check both the texts on screen and the orders and addresses kept
 * in the server's store. checkout(n) builds the screen from an intent shaped like the cart's.
 * Screens started for a result are built by child(), and their results are handed back by back(),
 * so each child() is paired with a back() once that child has finished. tap() and the other
 * helpers run finishTasks() after acting, so server replies have landed before any assertion.
 */
package com.jaldalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.util.AppUtil;
import com.jaldalio.t.m0.CartCheckOutT;
import com.jaldalio.t.m3.AddressDT;
import com.jaldalio.t.m3.AddressLT;
import com.jaldalio.t.m3.MyOrderLT;
import com.jaldalio.t.pay.PayOrderT;
import com.jaldalio.ui.PickupStationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.CartRoutes;


/** The check-out screen, paying, and the address screens. */
@Config(qualifiers = "h1200dp")
public class CheckoutJobsTest extends ServerTest {

    /**
     * Runs CartJobsTest's noEarlierTap on a throwaway instance before every test.
     * payingGoesToThePayPageOrTheOrderListAsTheServerSays calls it again before opening a second
     * check-out.
     */
    @Before
    public void noEarlierTap() throws Exception {
        // Only the step is borrowed from the new CartJobsTest instance; nothing else of that
        // instance is kept or used afterwards.
        new CartJobsTest().noEarlierTap();
    }

    /** The check-out as the cart opens it: the dress (of Accra Fashion House) and one charger (of Tema Gadgets). */
    private CartCheckOutT checkout(int dresses) throws Exception {
        // Logging in has to come before buildActivity(...).setup(), which takes the screen through
        // create, start and resume in one call.
        logIn();
        // Both extras name the same SKUs and quantities in two formats, so they must agree. With
        // dresses = 2, selectionInfo is "200101:2,200601:1" and skuSelected holds quantity 2 for
        // 200101 and quantity 1 for 200601, both with transportationType "1".
        Intent i = new Intent(App.getInstance(), CartCheckOutT.class)
                .putExtra("selectionInfo", "200101:" + dresses + ",200601:1")
                .putExtra("skuSelected", "[{\"skuId\":\"200101\",\"quantity\":" + dresses + ",\"transportationType\":\"1\"},"
                        + "{\"skuId\":\"200601\",\"quantity\":1,\"transportationType\":\"1\"}]")
                .putExtra("createOrderFrom", 2).putExtra("orderFrom", "ShoppingCart");
        CartCheckOutT screen = Robolectric.buildActivity(CartCheckOutT.class, i).setup().get();
        // The screen's first loads finish here, so callers can read prices and addresses at once.
        finishTasks();
        return screen;
    }

    /** Opens the screen the parent started for a result. */
    private Activity child(Activity parent) throws Exception {
        // Takes the parent's next recorded start-for-result. Each call therefore has to follow
        // exactly one such start made by the parent.
        ShadowActivity.IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
        // The class is loaded by name from the recorded intent. asSubclass throws if that class is
        // not an Activity.
        Activity c = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName())
                .asSubclass(Activity.class), next.intent).setup().get();
        finishTasks();
        return c;
    }

    /** Hands the finished child's result back to the parent, as the system does. */
    private void back(Activity parent, Activity c) throws Exception {
        // Fails unless the child called finish(). Without that check, a half-set result code or
        // result intent could be passed back.
        assertTrue(c.isFinishing());
        // Passing the child's own intent lets Robolectric match it to the parent's recorded start
        // and so recover the request code. The parent's onActivityResult then gets the child's
        // result code and data.
        shadowOf(parent).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        finishTasks();
    }

    private void tap(View v) throws Exception {
        v.performClick();
        finishTasks();
    }

    private void tapRow(ListView list, int position) throws Exception {
        // Builds a fresh row with no recycled view and clicks it. Only listeners the adapter set
        // on the row view itself fire; the ListView's item-click listener is not called.
        tap(list.getAdapter().getView(position, null, list));
    }

    private void confirmDialog() throws Exception {
        // The newest dialog must be an androidx AlertDialog, or the cast fails.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static View addressRow(Activity list, int position) {
        // Returns null, and the chained call throws, when the row has not been laid out. The
        // h1200dp qualifier on the class gives the screen enough height for the rows these tests
        // use.
        return ((RecyclerView) list.findViewById(R.id.rv_address_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Deletes the first address of the list (the one in use) from its edit form and comes back to the check-out. */
    private void deleteTheAddressInUse(CartCheckOutT checkout) throws Exception {
        // A plain performClick is used here because child() itself runs finishTasks() after
        // building the list.
        checkout.findViewById(R.id.address_layout).performClick();
        Activity list = child(checkout);
        addressRow(list, 0).findViewById(R.id.address_cell_edit_img).performClick();
        Activity form = child(list);
        tap(form.findViewById(R.id.ll_delete));
        confirmDialog();
        // The form's result goes back to the list first, so the list can refresh before its own
        // back button finishes it.
        back(list, form);
        tap(list.findViewById(R.id.navi_left_layout));
        // Only after the list has finished does the check-out get the list's result and react to
        // losing its address.
        back(checkout, list);
    }

    private DialogFragment placeOrder(CartCheckOutT checkout) throws Exception {
        tap(checkout.findViewById(R.id.product_checkout_confirm_btn));
        // A second round of finishTasks() lets work queued by the callbacks of the first round run
        // as well.
        finishTasks();
        // This is null when the pay-method dialog was never shown. Callers that go on to use the
        // return value would then fail.
        return (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("DialogPayMethod");
    }

    private JSONObject lastOrder() {
        // Reads the newest order in the store; this throws when no order has been stored.
        return server.store().orders.get(server.store().orders.size() - 1);
    }

    @Test
    public void theDefaultAddressIsPickedAndAnotherIsChosenFromTheAddressList() throws Exception {
        CartCheckOutT checkout = checkout(1);
        assertEquals("Accra Osu Osu North", text(checkout, R.id.order_address_city_txt));
        assertNull(ShadowToast.getLatestToast()); // no "station closed" tip: no pickup order names a closed one

        // Opening the address list goes through child(), which finishes the pending tasks itself.
        checkout.findViewById(R.id.address_layout).performClick();
        Activity list = child(checkout);
        tap(addressRow(list, 1));
        back(checkout, list);
        assertEquals("Kumasi Adum Adum Central", text(checkout, R.id.order_address_city_txt));
        placeOrder(checkout);
        // The order sent to the server carries the id of the address picked from row 1, not the
        // default one.
        assertEquals(5002, lastOrder().optLong("shippingAddressId"));
    }

    @Test
    public void homeDeliveryOrAStationChosenInTheDialogRepricesTheOrder() throws Exception {
        CartCheckOutT checkout = checkout(1);
        ListView ways = checkout.findViewById(R.id.taking_ways_layout);
        // Row 1 of the taking-ways list is pickup at a station; here it opens a dialog listing the
        // stations.
        tapRow(ways, 1);
        Dialog stations = ShadowDialog.getLatestDialog();
        tapRow(stations.findViewById(R.id.self_pickup_listview), 1);
        tap(stations.findViewById(R.id.self_pickup_confirm_btn));
        assertTrue(visibleTexts(ways).contains("Labone pickup station"));
        // The station total and the home-delivery total differ by GHS 15.00: 95.00 − 80.00.
        assertEquals("GHS 80.00", text(checkout, R.id.total_price_txt));

        tapRow(ways, 0);
        assertEquals("GHS 95.00", text(checkout, R.id.total_price_txt));
    }

    @Test
    public void withTheStationMapOnTheStationIsChosenOnItsOwnScreen() throws Exception {
        // Sets the showStationMap flag in the seeded base data and fetches the base data again.
        // With the flag on, choosing pickup opens PickupStationActivity instead of the dialog.
        AppUtil.addKeyValue2JsonObject(server.store().seed.optJSONObject("baseData"), "showStationMap", true);
        App.INSTANCE.tryFetchBaseData(11);
        CartCheckOutT checkout = checkout(1);
        tapRow(checkout.findViewById(R.id.taking_ways_layout), 1);
        Activity stations = child(checkout);
        assertEquals(PickupStationActivity.class, stations.getClass());
        tapRow(stations.findViewById(R.id.pickup_station_listview), 0);
        back(checkout, stations);
        assertTrue(visibleTexts(checkout.findViewById(R.id.taking_ways_layout)).contains("Osu pickup station"));
        assertEquals("GHS 80.00", text(checkout, R.id.total_price_txt));
        placeOrder(checkout);
        // The station picked from row 0 is sent as selfPickupAddressId.
        assertEquals(9001, lastOrder().optLong("selfPickupAddressId"));
    }

    @Test
    public void aPickedCouponRepricesTheOrder() throws Exception {
        CartCheckOutT checkout = checkout(2);
        // Two dresses make the order large enough for a general coupon to be applied without any
        // tap.
        assertEquals("-GHS 15.00", text(checkout, R.id.general_coupon_price_txt));
        assertEquals("GHS 122.00", text(checkout, R.id.total_price_txt));

        checkout.findViewById(R.id.select_coupon_layout).performClick();
        // The coupon picker is a PopupWindow, found through the application's shadow rather than
        // the activity's.
        PopupWindow picker = shadowOf(App.getInstance()).getLatestPopupWindow();
        tapRow(picker.getContentView().findViewById(R.id.coupon_picker_listview), 1);
        assertEquals("-GHS 5.00", text(checkout, R.id.general_coupon_price_txt));
        // Switching to coupon row 1 trades the 15.00 discount for 5.00: 122.00 + 15.00 − 5.00 =
        // 132.00.
        assertEquals("GHS 132.00", text(checkout, R.id.total_price_txt));
    }

    @Test
    public void aVoucherCodeIsAppliedAndAnUnknownOneShowsTheServersMessage() throws Exception {
        CartCheckOutT checkout = checkout(1);
        type(checkout, R.id.voucher_code_et, "NOPE");
        tap(checkout.findViewById(R.id.voucher_code_apply_layout));
        // The toast carries the server's message for the unknown code; the field is then cleared
        // and the total stays at 95.00.
        assertEquals("This voucher code is not valid", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(checkout, R.id.voucher_code_et));
        assertEquals("GHS 95.00", text(checkout, R.id.total_price_txt));

        type(checkout, R.id.voucher_code_et, "SAVE5PCT");
        tap(checkout.findViewById(R.id.voucher_code_apply_layout));
        assertEquals("Applied", text(checkout, R.id.voucher_code_apply_btn));
        assertEquals("-GHS 3.75", text(checkout, R.id.voucher_code_price_txt));
        // The applied code's discount comes off the earlier total: 95.00 − 3.75 = 91.25.
        assertEquals("GHS 91.25", text(checkout, R.id.total_price_txt));
    }

    @Test
    public void aRemarkGoesWithTheOrder() throws Exception {
        CartCheckOutT checkout = checkout(1);
        ListView stores = checkout.findViewById(R.id.order_elv);
        // Row 0 of the store list holds the dress; tapping its remark field opens a dialog for the
        // text.
        tap(stores.getAdapter().getView(0, null, stores).findViewById(R.id.checkout_item_remark_et));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((TextView) remark.findViewById(R.id.content_et)).setText("Size M please");
        tap(remark.findViewById(R.id.confirm_btn));
        assertTrue(visibleTexts(stores).contains("Size M please"));

        placeOrder(checkout);
        // The remark is read from the second-to-last stored order, keyed by the dress's SKU. The
        // test thus expects placing this cart to store the dress's order just before one more.
        assertEquals("Size M please", server.store().orders.get(server.store().orders.size() - 2)
                .optJSONObject("remark").optString("200101"));
    }

    @Test
    public void confirmingWithNoAddressAsksToAddOneAndTheNewOneIsUsed() throws Exception {
        // With every address removed from the store, the check-out starts with none in use.
        server.store().addresses.clear();
        CartCheckOutT checkout = checkout(1);
        tap(checkout.findViewById(R.id.product_checkout_confirm_btn));
        assertEquals("You have no shipping address yet. Add one now?", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        confirmDialog();

        Activity form = child(checkout);
        assertEquals(AddressDT.class, form.getClass());
        type(form, R.id.address_first_name_et, "Kofi");
        type(form, R.id.address_last_name_et, "Boateng");
        type(form, R.id.address_mobile_et, "1000000001");
        type(form, R.id.address_info_et, "3 Harbour Road");
        tap(form.findViewById(R.id.address_et));
        // A single pick of row 2 is enough here for the check-out to show "Tema" as the city line.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.address_listview), 2);
        tap(form.findViewById(R.id.save_address_btn));
        // The address saved from the form comes back to the check-out as a result, and the
        // check-out uses it at once.
        back(checkout, form);
        assertEquals("3 Harbour Road", text(checkout, R.id.order_address_info_txt));
        assertEquals("Tema", text(checkout, R.id.order_address_city_txt));
    }

    @Test
    public void payingGoesToThePayPageOrTheOrderListAsTheServerSays() throws Exception {
        CartCheckOutT checkout = checkout(1);
        // The default pay method leads to the pay page rather than the order list.
        tap(placeOrder(checkout).getDialog().findViewById(R.id.pay_method_pay_btn));
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PayOrderT.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("targetType", 0));
        assertTrue(next.getStringExtra("transactionNo").startsWith("T"));
        // Robolectric records started activities without running them, so the pay page is built by
        // hand from the recorded intent.
        PayOrderT payPage = Robolectric.buildActivity(PayOrderT.class, next).setup().get();
        finishTasks();
        type(payPage, R.id.mobile_number_et, "0244123456");
        tap(payPage.findViewById(R.id.request_payment_btn));
        tap(payPage.findViewById(R.id.request_completed_layout));
        // Before approval, checking completion shows a message and keeps the completion button
        // visible so the user can check again.
        assertEquals("The payment has not been approved yet", text(payPage, R.id.msg_txt));
        assertEquals(View.VISIBLE, payPage.findViewById(R.id.request_completed_layout).getVisibility());
        // Marks the transaction approved in the store, so the next check finds it paid.
        CartRoutes.approve(server.store(), next.getStringExtra("transactionNo"));
        tap(payPage.findViewById(R.id.request_completed_layout));
        assertEquals(View.VISIBLE, payPage.findViewById(R.id.order_status_layout).getVisibility());
        assertFalse(payPage.findViewById(R.id.msg_txt).isShown());
        assertEquals(1, lastOrder().optInt("payStatus"));

        // Resets between the two halves, so a fresh check-out can be placed within the same test.
        noEarlierTap();
        checkout = checkout(1);
        Dialog pay = placeOrder(checkout).getDialog();
        // Pay-method row 3 leads to the order list instead of the pay page.
        tapRow(pay.findViewById(R.id.pay_method_listview), 3);
        tap(pay.findViewById(R.id.pay_method_pay_btn));
        assertEquals(MyOrderLT.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAddressIsAddedEditedAndDeletedWithTheCityDistrictAndAreaPicker() throws Exception {
        logIn();
        Activity list = Robolectric.buildActivity(AddressLT.class).setup().get();
        finishTasks();
        list.findViewById(R.id.navi_right_layout).performClick();
        Activity form = child(list);
        type(form, R.id.address_first_name_et, "Kofi");
        type(form, R.id.address_last_name_et, "Boateng");
        type(form, R.id.address_mobile_et, "1000000001");
        type(form, R.id.address_info_et, "3 Ring Road");
        tap(form.findViewById(R.id.address_et));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The same picker dialog refreshes its list at each level. Picking rows 0, 0 and 1 in turn
        // gives city, district and area: "Accra Osu Osu South".
        tapRow(picker.findViewById(R.id.address_listview), 0);
        tapRow(picker.findViewById(R.id.address_listview), 0);
        tapRow(picker.findViewById(R.id.address_listview), 1);
        assertEquals("Accra Osu Osu South", text(form, R.id.address_et));
        tap(form.findViewById(R.id.save_address_btn));
        back(list, form);
        // The new address lands at position 2, after the two seeded ones.
        assertTrue(visibleTexts(addressRow(list, 2)).contains("Accra Osu Osu South"));

        tap(addressRow(list, 2));
        form = child(list);
        // The area field reopens the picker at the area level only, so a single pick of row 0
        // changes "Osu South" to "Osu North".
        tap(form.findViewById(R.id.address_area_et));
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.address_listview), 0);
        tap(form.findViewById(R.id.save_address_btn));
        back(list, form);
        assertTrue(visibleTexts(addressRow(list, 2)).contains("Accra Osu Osu North"));

        tap(addressRow(list, 2));
        form = child(list);
        tap(form.findViewById(R.id.ll_delete));
        confirmDialog();
        back(list, form);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_address_list)).getAdapter().getItemCount());
        // After the delete, both the list's adapter and the server's store are back to the two
        // seeded addresses.
        assertEquals(2, server.store().addresses.size());
    }

    @Test
    public void aDeselectedStoreCouponStaysOffWhenTheAddressInUseIsDeleted() throws Exception {
        CartCheckOutT checkout = checkout(2);
        ListView stores = checkout.findViewById(R.id.order_elv);
        // Row 0's store-coupon control opens a popup; its "none" entry removes that store's
        // coupon.
        tap(stores.getAdapter().getView(0, null, stores).findViewById(R.id.checkout_store_coupon_layout));
        tap(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.coupon_picker_none_layout));
        assertEquals("GHS 130.00", text(checkout, R.id.total_price_txt));

        deleteTheAddressInUse(checkout);
        assertEquals("Kumasi Adum Adum Central", text(checkout, R.id.order_address_city_txt));
        // Choosing the next address reprices the order, but the store coupon turned off earlier
        // stays off, so the total is still 130.00.
        assertEquals("GHS 130.00", text(checkout, R.id.total_price_txt));
    }

    @Test
    public void theAddressInUseIsDroppedWhenItIsDeletedAndNoOtherCanBeUsed() throws Exception {
        // Giving the second seeded address a cityId of "999" leaves the check-out no address it
        // takes once the first is deleted.
        AppUtil.addKeyValue2JsonObject(server.store().addresses.get(1), "cityId", "999");
        CartCheckOutT checkout = checkout(1);
        deleteTheAddressInUse(checkout);
        // With no address left in use, confirming asks again for a shipping address.
        tap(checkout.findViewById(R.id.product_checkout_confirm_btn));
        assertEquals("You have no shipping address yet. Add one now?", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anOrderTheServerRefusesShowsItsReasonAndIsNotMade() throws Exception {
        CartCheckOutT checkout = checkout(1);
        int orders = server.store().orders.size();
        // The product's stock is set to 0 after the check-out has loaded, so only the server's
        // check at order time can refuse it.
        AppUtil.addKeyValue2JsonObject(server.store().product(2001), "stock", 0);
        tap(checkout.findViewById(R.id.product_checkout_confirm_btn));
        assertEquals("Floral summer dress: only 0 left in stock", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        // The store's order count is unchanged, so the refusal stored no order.
        assertEquals(orders, server.store().orders.size());
    }
}
