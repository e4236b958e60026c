/*
 * Base for the app's Robolectric tests. Each test gets a new ShopServer on a port the system
 * picks, the app's debug settings point at its base url, and the user info starts empty, so every
 * test begins as a guest. SimpleOperation and App both run their background work on one
 * single-thread executor, which lets a test wait for that work by queueing an empty task behind
 * it. finishTasks and follow alternate between draining that executor and the main looper. They
 * must alternate because tasks post their results to the main thread, and main-thread code starts
 * further tasks.
 */
package com.jaldalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.AppCc;
import com.android.util.EncryptUtils;
import com.android.util.SimpleOperation;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.SplashT;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stub.server.ShopServer;

/** Base of the app's tests: the stand-in server on a free loopback port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * The seeded account that logIn signs in with.
     */
    protected static final String ACCOUNT = "1000000001";
    protected static final String PASSWORD = "123456";

    protected ShopServer server;
    /** The screens follow() opened, in order. */
    protected final List<Class<?>> opened = new ArrayList<>();
    private ExecutorService worker;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port.
        server = ShopServer.start(0);
        AppCc.setSp(Constants.SP_DEBUG_MODE, true);
        AppCc.setSp(Constants.SP_INPUT_SERVER_ADDRESS, server.baseUrl());
        App.setUserInfo(new JSONObject());
        // A single thread runs the submitted tasks in order, so an empty task completes only after
        // every task queued before it.
        worker = Executors.newSingleThreadExecutor();
        SimpleOperation.executor = worker;
        App.executor = worker;
    }

    @After
    public void stopServer() {
        server.stop();
        // shutdownNow interrupts a task that is still running, so it cannot carry over into the
        // next test.
        worker.shutdownNow();
    }

    /** Logs the seeded user in, as the login screen does. */
    protected void logIn() throws Exception {
        // Logs in synchronously on the test thread and stores the returned payload as the user
        // info. The password is sent both plain and as its MD5 string.
        App.setUserInfo(new JSONObject((String) HttpService.login(ACCOUNT, PASSWORD,
                EncryptUtils.encryptMD5ToString(PASSWORD)).payload));
    }

    /** Lets the started tasks finish and runs what they posted to the main thread. */
    protected void finishTasks() throws Exception {
        // Five rounds cover results that start further tasks up to that depth.
        for (int i = 0; i < 5; i++) {
            // A 20-second timeout throws TimeoutException rather than hanging the test.
            worker.submit(() -> { }).get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts SplashT as the launcher does and follows the screens it opens; returns the one it rests on. */
    protected Activity startApp() throws Exception {
        return follow(Robolectric.buildActivity(SplashT.class, new Intent(Intent.ACTION_MAIN)).setup().get());
    }

    /** Lets the screen's tasks and timers run, then opens each screen it starts, as the system would. */
    protected Activity follow(Activity screen) throws Exception {
        // Follows at most ten screens in a chain; past that it returns the last screen built.
        for (int i = 0; i < 10; i++) {
            finishTasks();
            // Moving the clock forward 10 seconds runs delayed posts such as launch timers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            finishTasks();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // No started intent means the chain has come to rest on this screen.
            if (next == null) {
                return screen;
            }
            // Builds the started screen from its own intent, so it receives the same extras.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            opened.add(screen.getClass());
        }
        return screen;
    }

    /** The texts a person sees on the screen, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Text views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
