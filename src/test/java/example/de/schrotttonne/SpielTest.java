package example.de.schrotttonne;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/**
 * The game as the phone runs it: MainActivity started on a 720 x 1280 screen (game area 720 x
 * 1180), its loop drawing into Spielflaeche, and touches at the places the screens draw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Spielflaeche.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SpielTest {

    ActivityController<MainActivity> controller;
    MainActivity ma;
    GameView g;

    @Before
    public void starten() {
        controller = Spielflaeche.starten();
        ma = controller.get();
        g = ma.g;
    }

    @After
    public void anhalten() throws InterruptedException {
        if (g != null) {
            g.gameLoop.setRunning(false);
            g.tonne.running = false;
            g.gameLoop.join(2000);
        }
    }

    /** Closes the game (pause, stop, destroy) and starts it again, which reads what it saved. */
    void neuStarten() throws InterruptedException {
        controller.pause().stop();
        anhalten();
        controller.destroy();
        starten();
    }

    SharedPreferences pref() {
        return ma.getSharedPreferences("SCHROTTGAME", 0);
    }

    void warten(long ms) {
        Spielflaeche.warten(ms);
    }

    void tippen(float x, float y) {
        Spielflaeche.tippen(g, x, y);
        warten(20);
    }

    void halten(float x, float y, long ms) {
        Spielflaeche.beruehren(g, MotionEvent.ACTION_DOWN, x, y);
        warten(ms);
        Spielflaeche.beruehren(g, MotionEvent.ACTION_UP, x, y);
    }

    void ziehen(float x1, float y1, float x2, float y2) {
        Spielflaeche.beruehren(g, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 5; i++) {
            Spielflaeche.beruehren(g, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            warten(20);
        }
        Spielflaeche.beruehren(g, MotionEvent.ACTION_UP, x2, y2);
        warten(20);
    }

    /** A pixel of the last whole frame the loop drew. */
    int pixel(int x, int y) {
        synchronized (g.getHolder()) {
            return Spielflaeche.bild(g).getPixel(x, y);
        }
    }

    /** A tab of the bottom bar: 0 bin, 1 factory, 2 shop, 3 menu; waits out the slide. */
    void tab(int i) {
        tippen(90 + 180 * i, 1120);
        bisWahr(() -> g.Bildschirm == i && !g.leiste.animation, "screen " + i);
    }

    /** A button of the menu grid, 0 to 8, at the centre of its tile as the menu draws it. */
    void menue(int knopf) {
        tab(3);
        tippen(120 + 240 * (knopf % 3), 299 + 281 * (knopf / 3));
        warten(100);
    }

    /** A row of a shop-like list: rows are W/4 high below W/3 + W/50. */
    static int zeile(int i) {
        return 344 + 180 * i;
    }

    void bisWahr(BooleanSupplier bedingung, String was) {
        long ende = System.currentTimeMillis() + 5000;
        while (!bedingung.getAsBoolean() && System.currentTimeMillis() < ende) {
            warten(20);
        }
        assertTrue(was, bedingung.getAsBoolean());
    }
}
