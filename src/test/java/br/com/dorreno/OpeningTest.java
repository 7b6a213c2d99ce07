/*
 * Checks the opening chain that ActivityMenu runs through startActivityForResult. Host.menu(true)
 * leaves the openings unshown. Each expected screen is built from the intent the menu started, and
 * feeding RESULT_CANCELED back makes the menu start the next one. Timed screens must not close
 * sooner than 90% of their time, even when Back is pressed. Without a network, the ad screen is
 * skipped.
 */
package br.com.dorreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import br.com.dorreno.activities.Abertura9K;
import br.com.dorreno.activities.AberturaDorreno;
import br.com.dorreno.activities.AberturaWarning;
import br.com.dorreno.activities.ActivityMenu;
import br.com.dorreno.activities.Propaganda;
import br.com.dorreno.controler.ControlerActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** J1: the launcher's activity leads through the opening screens and is current again. */
@RunWith(RobolectricTestRunner.class)
public class OpeningTest {

    @Test
    public void onlineOpeningShowsEveryScreenAndComesBackToTheMenu() {
        ActivityMenu menu = Host.menu(true);
        Class<?>[] screens = {Abertura9K.class, AberturaDorreno.class, Propaganda.class, AberturaWarning.class};
        // the ad screen closes on the stand-in's answer, well before its own 12 s
        long[] seconds = {3, 3, 0, 4};
        for (int i = 0; i < screens.length; i++) {
            IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            final Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                    started.intent).setup().get();
            long begin = System.currentTimeMillis();
            if (seconds[i] > 0) {
                // Back is pressed at once to show it does not cut a timed screen short.
                screen.onBackPressed();
            }
            Host.waitUntil(screen::isFinishing, 6000);
            long took = System.currentTimeMillis() - begin;
            // The limit is seconds × 900 ms: a 3 s screen fails if it closes under 2700 ms, and a
            // 4 s one under 3600 ms. The 0 entry never fails.
            assertFalse(screen.getClass().getSimpleName() + " took " + took, took < seconds[i] * 900);
            shadowOf(menu).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        }
        // After the last screen the menu starts nothing more and is the current activity again.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
        assertSame(menu, ControlerActivities.getInstance().getActivityAtual());
    }

    @Test
    public void offlineOpeningSkipsTheAd() {
        ActivityMenu menu = Host.menu(true);
        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null network is set after the menu is built but before any result reaches it. After
        // the two openings, the menu goes straight to the warning.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<?> screen : new Class<?>[] {Abertura9K.class, AberturaDorreno.class}) {
            IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
            assertEquals(screen.getName(), started.intent.getComponent().getClassName());
            shadowOf(menu).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        }
        assertEquals(AberturaWarning.class.getName(),
                shadowOf(menu).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
