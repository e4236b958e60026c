/*
 * Launches the app through the inherited startApp helper and prints the class name of the activity
 * it reaches, then the texts gathered from that activity's window.
 */
package com.jaldalio;

import android.app.Activity;

import org.junit.Test;

/**
 * Starts the app the way its host does: the stand-in server on a loopback port, the app's own debug-server
 * setting pointed at it, then the launcher screen SplashT under Robolectric. Prints the screen the app reached
 * and the texts it shows. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        // The test checks nothing about the screen it reaches, so it passes whenever startApp and
        // visibleTexts return without throwing.
        Activity screen = startApp();
        System.out.println("Reached: " + screen.getClass().getName());
        System.out.println("Shows: " + visibleTexts(screen.getWindow().getDecorView()));
    }
}
