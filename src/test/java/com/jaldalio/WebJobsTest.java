/*
 * Exercises the web screens and some app-level jobs. The shadowed WebView only records the url it
 * is asked to load. So page() and the tests fetch that url themselves over HTTP, pull the title
 * and links out with regexes, and feed them back through the view's WebChromeClient and
 * WebViewClient as a real engine would. Other tests send a tapped notification through SplashT,
 * run the update download through the shadowed DownloadManager and its completion broadcast, and
 * wait for the diagnosis request the app sends at launch.
 */
package com.jaldalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.android.AppCc;
import com.jaldalio.core.HttpService;
import com.jaldalio.downLoad.DownloadApk;
import com.jaldalio.t.SplashT;
import com.jaldalio.t.m0.ProductDTNew;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.t.sub.WebViewActivity;
import com.jaldalio.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Web pages and the links in them, a tapped push, the update download and the launch-time network diagnosis. */
public class WebJobsTest extends ServerTest {

    /** What the web view gets for its url from the stand-in. */
    static String fetch(String url) throws Exception {
        // Reads the whole body as UTF-8. Any I/O error propagates and fails the test.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Collects group 1 of every match, with &amp; turned back into &. So an href of
     * "a?x=1&amp;y=2" yields "a?x=1&y=2".
     */
    private static List<String> found(String regex, String html) {
        List<String> all = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(html);
        while (m.find()) {
            all.add(m.group(1).replace("&amp;", "&"));
        }
        return all;
    }

    /** Opens a page screen as the help-centre entries do, and hands its web view the served page's title. */
    private <T extends Activity> T page(Class<T> screen, int webViewId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("title", "Help center");
        intent.putExtra("url", server.baseUrl() + "help/faq");
        intent.putExtra("moreType", 2);
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        finishTasks();
        // A webViewId of 0 means the web view is searched for in the window's view tree.
        WebView web = webViewId != 0 ? a.findViewById(webViewId) : findWebView(a.getWindow().getDecorView());
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // Hands over the first title found on the page, as a real engine reports it once loaded.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, found("<title>(.*)</title>", html).get(0));
        return a;
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // Depth-first; the first WebView found wins.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void aPageInWebView1TAndItsMoreMenu() throws Exception {
        logIn();
        WebView1T web = page(WebView1T.class, R.id.webview);
        // WebView1T shows the page's own title, which differs from the "Help center" extra.
        assertTrue(OrderJobsTest.texts(web).contains("Help centre"));
        web.findViewById(R.id.navi_right_layout).performClick();
        // Picks the entry from the popup that the more button opened.
        OrderJobsTest.tapOnTop("Cart");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.TAB_CART, next.getIntExtra("tabIndex", -1));
    }

    @Test
    public void aPageInWebViewActivityAndItsMoreMenu() throws Exception {
        WebViewActivity web = page(WebViewActivity.class, 0);
        // WebViewActivity keeps the title passed in the extra.
        assertTrue(OrderJobsTest.texts(web).contains("Help center"));
        web.findViewById(R.id.navi_right_layout).performClick();
        OrderJobsTest.tapOnTop("My Account");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.TAB_MY, next.getIntExtra("tabIndex", -1));
        // This screen finishes itself after starting main.
        assertTrue(web.isFinishing());
    }

    @Test
    public void ownSchemeLinksOfAPageOpenTheirScreens() throws Exception {
        logIn();
        WebView1T web = page(WebView1T.class, R.id.webview);
        WebView view = web.findViewById(R.id.webview);
        List<String> opened = new ArrayList<>();
        // Every href on the page must be handled by the app, so shouldOverrideUrlLoading returns
        // true. Each link must also start exactly one screen, or next is null and the loop throws.
        for (String link : found("href=\"([^\"]+)\"", fetch(shadowOf(view).getLastLoadedUrl()))) {
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
            Intent next = shadowOf(web).getNextStartedActivity();
            // Joins the short class name with the product id, the seller id and the tab index.
            // Missing extras give "null" and -1, so ".ui.MainActivity nullnull3" means tab 3.
            opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("selectedProductId")
                    + next.getStringExtra("sellerId") + next.getIntExtra("tabIndex", -1));
        }
        assertEquals(List.of(".t.m0.ProductDTNew 2001null-1", ".t.m0.StoreDT null3001-1", ".ui.MainActivity nullnull3",
                ".t.m3.MyOrderLT nullnull-1", ".t.m3.CouponLT nullnull-1", ".t.m0.WishListTOld nullnull-1",
                ".t.m3.AddressLT nullnull-1", ".t.user.LoginAndRegContainerT nullnull1"), opened);
    }

    @Test
    public void theShareTabShowsItsServedPage() throws Exception {
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        AppCc.setSp("SP_JALDALIO_INTRO_SHOWED", true);
        Activity main = startApp();
        ((View) main.findViewById(R.id.tab_share_img).getParent()).performClick();
        follow(main);
        WebView view = findWebView(main.findViewById(R.id.web_container));
        String html = fetch(shadowOf(view).getLastLoadedUrl());
        assertEquals(List.of("Share & Earn"), found("<title>(.*)</title>", html));
        String link = found("href=\"([^\"]+)\"", html).get(0);
        // The share page's link is loaded in the same view, so it becomes the last loaded url.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aTappedPushStartsTheAppOnItsTarget() throws Exception {
        logIn();
        AppCc.setSp("SP_SELECT_COUNTRY", "1");
        AppCc.setSp("SP_JALDALIO_INTRO_SHOWED", true);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashT.class);
        // Extras shaped as the data of a tapped notification.
        push.putExtra("google.delivered_priority", "high");
        push.putExtra("google.message_id", "0:1700000000000000%abc");
        push.putExtra("topicId", "T42");
        push.putExtra("content", "The phone on your wish list is cheaper today");
        push.putExtra("target", "bannerProduct:2005");
        Activity end = follow(Robolectric.buildActivity(SplashT.class, push).setup().get());
        // MainActivity opens first, then the product named by the target extra.
        assertEquals(List.of(MainActivity.class, ProductDTNew.class), opened);
        assertTrue(OrderJobsTest.texts(end).contains("Android phone 6.5 inch 64GB"));
        // The message id is reported back to the server as an event.
        assertTrue(server.store().events.toString().contains("\"messageId\":\"0:1700000000000000%abc\""));
    }

    @Test
    public void anUpdateDownloadsAndTheFinishedFileIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone's storage: mounted, its Download folder inside it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        DownloadManager system = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric numbers downloads from 0, the system from 1 (the app takes 0 for a failure)
        system.enqueue(new DownloadManager.Request(Uri.parse(server.baseUrl())));

        // The server's latest-version answer supplies the download url and title.
        JSONObject update = new JSONObject((String) HttpService.getLastAppVersion().payload);
        DownloadApk.downloadApk(app, update.optString("url"), update.optString("versionTitle"), "JaldaLio");
        assertEquals("The latest version is downloading..", ShadowToast.getTextOfLatestToast());
        // The app stores the enqueued download's id in prefs; -1 here means none was stored.
        long id = AppCc.getSp("extra_download_id", -1L);
        DownloadManager.Request request = shadowOf(system).getRequest(id);
        assertEquals(server.baseUrl() + "download/app.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/JaldaLio.apk"));

        // Marks the request finished, then sends the completion broadcast carrying that id.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content uri from the app's provider instead of a file path.
        assertEquals("content://com.jaldalio.provider/external/Download/JaldaLio.apk", install.getDataString());

        // another app's finished download is not the app's to install
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Idling runs the receiver, which must start nothing this time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void networkDiagnosisStartsAtLaunchWithKeysFromTheServer() throws Exception {
        logIn();
        shadowOf(Looper.getMainLooper()).idle(); // what App.onCreate posted
        // Polls every 20 ms for up to 1000 rounds, about 20 seconds, and stops as soon as an event
        // arrives.
        for (int i = 0; i < 1000 && noEvents(); i++) {
            Thread.sleep(20); // the request goes out on okhttp's own thread
        }
        // The first event the server records must be the assumeRole request.
        assertEquals("assumeRole", server.store().events.get(0).optString("event"));
    }

    private boolean noEvents() {
        // The events arrive from another thread, so the check takes the store's monitor while
        // reading them.
        synchronized (server.store()) {
            return server.store().events.isEmpty();
        }
    }
}
