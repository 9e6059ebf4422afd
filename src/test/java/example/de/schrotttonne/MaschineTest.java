/*
 * Covers the factory screen by buying or setting levels and then checking the factory's scrap and
 * smoke, the recycler's ten-second output, the minigames, the time format and the golden factory
 * restart. Timers are preset close to their mark (Sekunden10, SekundenGoldeneFabrik) so each check
 * fires within a short wait.
 */
package example.de.schrotttonne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MotionEvent;

import example.de.schrotttonne.games.Tonnenhalten;
import example.de.schrotttonne.schrott.BigNumber;

import org.junit.Test;

/** The factory screen: factory, recycler, minigames and golden factory. */
public class MaschineTest extends SpielTest {

    @Test
    public void fabrikBringtJedeSekundeSchrottUndDieAuswahlZeigtDieAnderen() {
        g.tonne.schrott.add(new BigNumber(100L));
        tab(2);
        // Opens the shop tab at x 270, whose first row is the factory upgrade.
        tippen(270, 180);
        tippen(300, zeile(0));                                  // buy the first factory for 100
        assertEquals(1, g.laden.Maschinenlevel);
        tab(1);
        // With only the factory owned, screen 1 opens it directly.
        assertTrue(g.maschine.fabrik.istOffen);
        // Greater than 1 means at least 2 scrap have arrived.
        bisWahr(() -> g.tonne.schrott.isGreaterThan(new BigNumber(1L)), "2 scrap after two seconds");
        bisWahr(() -> java.util.Arrays.stream(g.maschine.fabrik.RauchPartikel).anyMatch(r -> r[1] > 0), "smoke rises");

        g.laden.Recyclerlevel = 1;
        g.laden.GoldeneFabrikLevel = 1;
        tab(2);
        tab(1);
        // Once the recycler and golden factory are owned too, screen 1 shows a chooser instead;
        // its buttons at y 612 and 809 open the recycler and the golden factory.
        assertFalse(g.maschine.fabrik.istOffen);                // the chooser
        tippen(360, 612);
        assertTrue(g.maschine.recycler.istOffen);
        tab(1);
        tippen(360, 809);
        assertTrue(g.maschine.goldeneFabrik.istOffen);
    }

    @Test
    public void recyclerMachtAlleZehnSekundenRohstoffeUndOeffnetDieMinispiele() {
        g.laden.Recyclerlevel = 5;
        g.tonne.schrott.add(new BigNumber(100L));
        // Set close to the ten-second mark so the recycler runs after a short wait.
        g.gameLoop.Sekunden10 = 9800;
        bisWahr(() -> g.maschine.recycler.metall + g.maschine.recycler.stein + g.maschine.recycler.holz == 5, "5 items");
        // Recyclerlevel 5 makes 5 items for 5 scrap: 100 becomes 95.
        assertEquals("95", g.tonne.schrott.getNumberAsString());
        tab(1);
        tippen(360, 612);
        tippen(360, 813);                                       // minigames button
        assertTrue(g.minispiele.minispieleOffen);
    }

    @Test
    public void minispieleKaufenDrehenUndHalten() {
        g.maschine.recycler.metall = 50;
        g.maschine.recycler.stein = 99;
        g.minispiele.minispieleOffen = true;
        warten(100);
        tippen(360, 600);                                       // buy spin the bin for 50 metal
        assertTrue(g.minispiele.spielgekauft[0]);
        // Buying takes exactly the 50 metal.
        assertEquals(0, g.maschine.recycler.metall);
        tippen(360, 860);                                       // hold the bin: 1 stone short
        assertFalse(g.minispiele.spielgekauft[1]);

        // The bought game opens on a tap of its own row.
        tippen(360, 600);
        assertTrue(g.minispiele.tonnendrehen.spielOffen);
        // Twenty taps pay nothing yet.
        for (int i = 0; i < 20; i++) {
            tippen(360, 590);
        }
        assertEquals(0, g.minispiele.coins);
        tippen(360, 590);                                       // the 21st tap pays a coin
        assertEquals(1, g.minispiele.coins);
        assertEquals(21, g.minispiele.tonnendrehen.anzahlGedreht);
        assertTrue(g.minispiele.tonnendrehen.drehenbest >= 150);
        tippen(60, 60);                                         // back to the list

        // With 100 stone, the first tap buys hold the bin and the second opens it.
        g.maschine.recycler.stein = 100;
        tippen(360, 860);
        tippen(360, 860);
        assertTrue(g.minispiele.tonnenhalten.spielOffen);
        Spielflaeche.beruehren(g, MotionEvent.ACTION_DOWN, 360, 590);
        bisWahr(() -> g.minispiele.tonnenhalten.zeitgesamt == 4, "4 s held");
        // At 4 s held one coin has been paid, and reaching 5 s adds the second.
        assertEquals(1, g.minispiele.coins);
        bisWahr(() -> g.minispiele.tonnenhalten.zeitgesamt == 5, "5 s held");
        assertEquals(2, g.minispiele.coins);                    // a coin every 5 s held
        Spielflaeche.beruehren(g, MotionEvent.ACTION_UP, 360, 590);
        // Letting go records 5 s as the best time.
        assertEquals(5, g.minispiele.tonnenhalten.zeitbest);
    }

    @Test
    public void zeitanzeige() {
        // Below an hour the format is mm:ss; from 3600 it is h:mm:ss. For example 3725 = 1 h, 2
        // min, 5 s gives 1:02:05.
        assertEquals("00:00", Tonnenhalten.getTime(0));
        assertEquals("00:59", Tonnenhalten.getTime(59));
        assertEquals("01:05", Tonnenhalten.getTime(65));
        assertEquals("59:59", Tonnenhalten.getTime(3599));
        assertEquals("1:00:00", Tonnenhalten.getTime(3600));
        assertEquals("1:02:05", Tonnenhalten.getTime(3725));
    }

    @Test
    public void goldeneFabrikNeustartUndHilfe() {
        g.laden.GoldeneFabrikLevel = 1;                         // every 30 s
        // Sits 100 below the 30,000 mark, so the first golden scrap comes almost at once.
        g.gameLoop.SekundenGoldeneFabrik = 29900;
        bisWahr(() -> g.maschine.goldeneFabrik.goldenerSchrott == 1, "a golden scrap");
        // Sets the state that the restart should reset: 50 golden scrap and bin level 20.
        g.maschine.goldeneFabrik.goldenerSchrott = 50;
        g.laden.Tonnenlevel = 20;
        tab(1);
        tippen(360, 809);
        warten(100);
        tippen(636, 918);                                       // "?"
        assertTrue(g.dialog.isOpen());
        // Back closes the help popup.
        Spielflaeche.zurueck(ma);

        // Restarting needs three taps; bestaetigen counts 2 after the first two.
        tippen(360, 969);
        tippen(360, 969);
        assertEquals(2, g.maschine.goldeneFabrik.bestaetigen);
        tippen(360, 969);                                       // third tap asks
        Spielflaeche.dialogKnopf(DialogInterface.BUTTON_POSITIVE);
        // The restart resets bin level and golden scrap, moves the 50 into AktiverGoldenerSchrott,
        // returns to screen 0 and makes the bonus factor 50.
        assertEquals(0, g.laden.Tonnenlevel);
        assertEquals(0, g.maschine.goldeneFabrik.goldenerSchrott);
        assertEquals(50, g.maschine.goldeneFabrik.AktiverGoldenerSchrott);
        assertEquals(0, g.Bildschirm);
        assertEquals(50, g.getBonusFaktor());
    }
}
