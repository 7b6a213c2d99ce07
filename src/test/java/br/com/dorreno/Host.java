/*
 * Helpers shared by the test classes. menu renews the app's singletons by reflection and launches
 * the manifest's launcher activity. game and enter walk the new-game dialogs into ActivityJogo.
 * waitUntil and pass move time forward in 20 ms slices of real sleep plus main-looper idling, so
 * both thread timers and posted work make progress. dialog, click, text and all act on the latest
 * dialog Robolectric recorded, so a click always lands in whatever opened last.
 */
package br.com.dorreno;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.activities.ActivityMenu;
import br.com.dorreno.animation.AnimacaoAndarJogador;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.controler.ControlerMensagens;
import br.com.dorreno.controler.ControlerSelecaoJogadores;
import br.com.dorreno.controler.ControlerSelecaoNivel;
import br.com.dorreno.controler.ControlerSelecaoPrendas;
import br.com.dorreno.controler.MusicPlayer;
import br.com.dorreno.factory.AlertDialogFactory;
import br.com.dorreno.factory.ToastFactory;
import br.com.dorreno.model.Tabuleiro;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared waits, clicks and the fresh start of the game's singletons, which outlive a test. */
public final class Host {

    /** The lifecycle of the last game screen that enter started. */
    public static ActivityController<ActivityJogo> gameScreen;

    private Host() {
    }

    /** Runs the real timers and the looper's clock until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition, long maxMillis) {
        // The deadline is wall-clock time. The condition is checked before each slice, so one that
        // already holds returns without passing any time.
        long end = System.currentTimeMillis() + maxMillis;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out after " + maxMillis + " ms");
                }
                pass(20);
            }
        } catch (Exception e) {
            // Only Exceptions are wrapped here. The timeout AssertionError is an Error, so it
            // escapes unchanged and fails the test with its own message.
            throw new RuntimeException(e);
        }
    }

    /**
     * The do-while always runs at least one slice, so pass(0) still moves 20 ms. pass(100) takes
     * about five slices, each sleeping 20 ms and idling the looper's clock 20 ms.
     */
    public static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    /** Fresh singletons, as a new process has them; the opening counts as shown unless asked. */
    public static ActivityMenu menu(boolean opening) {
        // Timers are stopped on the old instances first, because renew only swaps the instance
        // field and would drop those objects unstopped.
        stopTimers();
        // Every media source reports a 1000 ms duration and no preparation delay, so
        // ShadowMediaPlayer can prepare and play any sound resource.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each class listed needs a no-argument constructor and a static field named instance, or
        // renew throws.
        for (Class<?> c : new Class<?>[] {ControlerActivities.class, ControlerJogo.class, Tabuleiro.class,
                ControlerSelecaoJogadores.class, ControlerSelecaoNivel.class, AlertDialogFactory.class,
                AnimacaoAndarJogador.class, MusicPlayer.class}) {
            renew(c);
        }
        // ToastFactory is cleared to null rather than renewed.
        ToastFactory.instance = null;
        // With opening false, the menu finds the first opening already marked shown; OpeningTest
        // passes true to see the chain.
        ControlerActivities.getInstance().setActivity9KShown(!opening);
        ActivityMenu menu = launch();
        // These two are renewed after the launch. Tests therefore get fresh objects, and anything
        // the launch stored in the old ones is dropped.
        renew(ControlerSelecaoPrendas.class);
        renew(ControlerMensagens.class);
        return menu;
    }

    /** Starts the activity that the manifest's launcher intent names. */
    public static ActivityMenu launch() {
        // Launches whichever activity the manifest names for launching, using setup for the full
        // create-to-resume lifecycle. The cast fails if that activity is not ActivityMenu.
        Intent intent = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("br.com.dorreno");
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return (ActivityMenu) Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Replaces the static instance with a new object built through the constructor, even if it is
     * private.
     */
    private static void renew(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void stopTimers() {
        AnimacaoAndarJogador.getInstance().pararAnimacao();
        if (ToastFactory.instance != null) {
            ToastFactory.instance.stopAllMessages();
        }
    }

    /** From the menu, through the new game and level dialogs, to the game with unnamed players. */
    public static ActivityJogo game(ActivityMenu menu, int players, int levelView) {
        menu.findViewById(R.id.ivInicio).performClick();
        List<View> checks = all(dialog(), R.id.checkbox);
        for (int i = 0; i < players; i++) {
            checks.get(i).performClick();
        }
        click(R.id.ok_button);
        click(levelView);
        return enter(menu);
    }

    /** The game screen that the menu started. */
    public static ActivityJogo enter(ActivityMenu menu) {
        // Builds ActivityJogo from the intent the menu started and keeps its controller in
        // gameScreen for later pause and resume. Each call overwrites the previous controller.
        Intent next = shadowOf(menu).getNextStartedActivity();
        gameScreen = Robolectric.buildActivity(ActivityJogo.class, next).setup();
        pass(100);
        return gameScreen.get();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(int id) {
        dialog().findViewById(id).performClick();
        pass(300);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Finds every view with the id, not only the first as findViewById does. The search is
     * depth-first from the decor view, so index 0 is the first match in layout order.
     */
    public static List<View> all(Dialog dialog, int id) {
        List<View> found = new ArrayList<View>();
        collect(dialog.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
