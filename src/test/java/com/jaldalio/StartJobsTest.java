/*
 * Checks the launch paths from a clean state. With nothing stored, SplashT leads to the intro and
 * then the country picker, whose search filters the list and whose pick stores the country and
 * opens MainActivity. The sign-up path offers the countries in a dialog. With a country and the
 * intro flag preset, launch goes through the ad screen to MainActivity, or straight there when the
 * server has no home ad. The last test checks that each bottom tab shows its seeded page.
 */
package com.jaldalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.AppCc;
import com.jaldalio.t.m0.AdvertisementViewActivity;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.sub.ChooseCountryT;
import com.jaldalio.t.sub.IntroOldT;
import com.jaldalio.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class StartJobsTest extends ServerTest {

    @Test
    public void aFreshStartShowsTheIntroThenTheCountriesAndAPickOpensTheMainScreen() throws Exception {
        Activity screen = startApp();
        assertEquals(IntroOldT.class, screen.getClass());

        screen.findViewById(R.id.tv_skip).performClick();
        screen = follow(screen);
        assertEquals(ChooseCountryT.class, screen.getClass());
        ListView list = screen.findViewById(R.id.listview);
        EditText search = screen.findViewById(R.id.search_country_et);
        // "ken" matches exactly one country.
        search.setText("ken");
        assertEquals(1, list.getAdapter().getCount());
        // With no match, the list is hidden and the empty hint is shown instead.
        search.setText("atlantis");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_hint_layout).getVisibility());

        // Clearing the search restores the full list, so position 0 is the first country again.
        search.setText("");
        // getView builds the row outside any list, so clicking it relies on a listener set on the
        // row itself.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(MainActivity.class, follow(screen).getClass());
        assertEquals("1", AppCc.getSp("SP_SELECT_COUNTRY", ""));
    }

    @Test
    public void aFreshSignUpListsTheCountriesBeforeAnyBaseData() throws Exception {
        Activity screen = startApp();
        screen.findViewById(R.id.btn_sign_up).performClick();
        screen = follow(screen);
        assertEquals(LoginAndRegContainerT.class, screen.getClass());
        screen.findViewById(R.id.select_country_layout).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.select_country_lv);
        // Three countries are offered, and the third one picked is shown as the selected country.
        assertEquals(3, list.getAdapter().getCount());
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals("Kenya", ((TextView) screen.findViewById(R.id.country1_txt)).getText().toString());
    }

    @Test
    public void aStartWithACountryGoesToTheMainScreenThroughTheServedAd() throws Exception {
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        AppCc.setSp("SP_JALDALIO_INTRO_SHOWED", true);
        assertEquals(MainActivity.class, startApp().getClass());
        // opened lists only the screens follow built after SplashT, so SplashT itself is not in
        // it.
        assertEquals(Arrays.asList(AdvertisementViewActivity.class, MainActivity.class), opened);
    }

    @Test
    public void aStartWithACountryAndNoAdGoesStraightToTheMainScreen() throws Exception {
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        AppCc.setSp("SP_JALDALIO_INTRO_SHOWED", true);
        // Without the homeAd seed, launch skips the ad screen.
        server.store().seed.remove("homeAd");
        assertEquals(MainActivity.class, startApp().getClass());
        assertEquals(Arrays.asList(MainActivity.class), opened);
    }

    @Test
    public void eachTabShowsItsPageWithTheSeededData() throws Exception {
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        // MainActivity is built directly, without SplashT, so only the country pref is needed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tab_home_img, R.id.tab_shop_img, R.id.tab_share_img, R.id.tab_cart_img, R.id.tab_jaldalio_img};
        // Paired with the tabs by index. Run as a guest, the cart and me tabs show login prompts.
        String[] shows = {"Star shops", "Women's Clothing", "Share & Earn", "Log in to see your cart", "Log in / Register"};
        for (int i = 0; i < tabs.length; i++) {
            ((View) main.findViewById(tabs[i]).getParent()).performClick();
            follow(main);
            List<String> texts = visibleTexts(main.getWindow().getDecorView());
            assertTrue(shows[i] + " in " + texts, texts.contains(shows[i]));
        }
    }
}
