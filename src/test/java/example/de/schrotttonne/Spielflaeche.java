/*
 * Stands in for the phone's display, sensor, input and main thread so the game can run under
 * Robolectric. The shadow returns one Halter per view; GameLoop locks its canvas and draws into
 * the single bitmap that bild() later hands to screenshots and pixel checks. starten adds an
 * accelerometer, builds the activity, sends surfaceCreated to the registered callbacks and waits
 * for the first frame. The other static helpers dispatch touches, key presses, sensor readings and
 * dialog clicks. warten advances the main looper while giving the game's own thread real time to
 * run.
 */
package example.de.schrotttonne;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the phone's part for the game under Robolectric, whose SurfaceView has no surface and
 * never reports one: this shadow's holder keeps its callbacks and hands out a valid Surface and a
 * Canvas over one Bitmap of the view's size, so GameLoop runs and draws into that bitmap.
 */
@Implements(SurfaceView.class)
public class Spielflaeche extends ShadowSurfaceView {

    /**
     * The real view; the frame rectangle and the bitmap size come from its width and height.
     */
    @RealObject
    SurfaceView view;

    /**
     * The same holder is returned by every getHolder call, so callbacks registered earlier and the
     * bitmap stay reachable.
     */
    final Halter halter = new Halter();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return halter;
    }

    class Halter implements SurfaceHolder {
        /**
         * Copy-on-write, so flaecheErschaffen can loop over the callbacks while a callback adds or
         * removes one, without a ConcurrentModificationException.
         */
        final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        /**
         * Stays null until the first lockCanvas, so bild() returns null before the first frame.
         */
        Bitmap bild;
        /**
         * isValid always returns true, so code that checks the surface before drawing goes ahead.
         */
        final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };

        @Override public void addCallback(Callback callback) { callbacks.add(callback); }
        @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
        @Override public boolean isCreating() { return false; }
        /**
         * Size, type and format requests are ignored; the bitmap always takes the view's size when
         * it is first created.
         */
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Surface getSurface() { return surface; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, view.getWidth(), view.getHeight()); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        /**
         * Nothing to post: drawing went straight into bild, which keeps the last frame readable.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { }

        @Override
        public synchronized Canvas lockCanvas() {
            // Created once, at the size the view has at that moment; later size changes do not
            // resize it.
            if (bild == null) {
                bild = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // A new Canvas on each lock, always over the same bitmap. The method is synchronized
            // on the holder, the monitor that the screenshot and pixel readers also take.
            return new Canvas(bild);
        }
    }

    /** Android's part: an accelerometer, the activity's start and the surface that appears. */
    static ActivityController<MainActivity> starten() {
        // Adds an accelerometer if there is none, so the activity has one to register with and
        // beschleunigung has a sensor to put in its events.
        SensorManager sensoren = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        if (sensoren.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensoren).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        // setup takes the activity through create, start and resume to visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GameView g = controller.get().g;
        // Robolectric never sends surfaceCreated on its own, so it is sent here, after setup, once
        // the view's callbacks are registered.
        flaecheErschaffen(g);
        long ende = System.currentTimeMillis() + 5000;
        // Uses leistebitmap being set as the sign of the first drawn frame, and waits up to 5 s of
        // wall time. After a timeout the controller is still returned, without failing.
        while (g.leiste.leistebitmap == null && System.currentTimeMillis() < ende) {
            warten(10);                                         // until the first frame is drawn
        }
        return controller;
    }

    static void flaecheErschaffen(GameView g) {
        // The shadow that Robolectric attached to this view, which holds the view's holder.
        Halter halter = ((Spielflaeche) Shadow.extract(g)).halter;
        for (SurfaceHolder.Callback callback : halter.callbacks) {
            callback.surfaceCreated(halter);
        }
    }

    static Bitmap bild(GameView g) {
        // Null until the game loop has locked a canvas at least once.
        return ((Spielflaeche) Shadow.extract(g)).halter.bild;
    }

    static void tippen(GameView g, float x, float y) {
        // DOWN and UP go out back to back with no wait in between; callers that need the effect
        // wait afterwards.
        beruehren(g, MotionEvent.ACTION_DOWN, x, y);
        beruehren(g, MotionEvent.ACTION_UP, x, y);
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the dialog on top. */
    static void dialogKnopf(int knopf) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the newest dialog counts; if it has already been dismissed, this throws even when
        // an older dialog is still open.
        if (d == null || !d.isShowing()) {
            throw new IllegalStateException("no dialog is open");
        }
        ((AlertDialog) d).getButton(knopf).performClick();
        // Lets the main looper run whatever the click posted.
        warten(50);
    }

    /** The Back key, pressed and let go. */
    static void zurueck(MainActivity ma) {
        ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static void beruehren(GameView g, int aktion, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, so each event stands alone. The event goes back
        // to the pool after dispatch and must not be used after that.
        MotionEvent e = MotionEvent.obtain(t, t, aktion, x, y, 0);
        g.dispatchTouchEvent(e);
        e.recycle();
    }

    /** One accelerometer reading with that x (gravity on y), to the listener MainActivity registered. */
    static void beschleunigung(float x) {
        SensorManager sensoren = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Values are x, 9.8 and 0: gravity, 9.8 m/s², lies along y, as for an upright phone.
        shadowOf(sensoren).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensoren.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 9.8f, 0}).setTimestamp(System.nanoTime()).build());
    }

    /** The game runs for ms milliseconds while the main looper runs what was posted to it. */
    static void warten(long ms) {
        long ende = System.currentTimeMillis() + ms;
        // do-while, so even ms = 0 runs one step of about 10 ms.
        do {
            // Runs the main-looper tasks due within the next 10 ms of Robolectric's clock, then
            // sleeps 10 ms of real time for the game loop thread; warten(50) takes about five
            // rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the end time.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < ende);
    }
}
