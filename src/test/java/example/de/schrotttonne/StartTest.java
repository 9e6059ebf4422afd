package example.de.schrotttonne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void spielStartetUndEinTippAufDieTonneBringtSchrott() {
        MainActivity ma = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameView g = ma.g;
        assertNotNull(g.gameLoop);
        assertEquals(0, g.Bildschirm);
        assertEquals("0", g.tonne.schrott.getNumberAsString());

        long t = SystemClock.uptimeMillis();
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, g.getW() / 2f, g.getH() / 2f, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, g.getW() / 2f, g.getH() / 2f, 0));
        assertEquals("1", g.tonne.schrott.getNumberAsString());
    }
}
