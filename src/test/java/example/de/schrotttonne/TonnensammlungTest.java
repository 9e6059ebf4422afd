/*
 * Tests the 4 x 4 barrel board held in felder[x][y], where 0 is an empty cell, together with the
 * money it earns, its upgrades and conversion, legendary scrap and the flying coloured bins. Moves
 * are drags between cell centres through SpielTest.ziehen, and board values are written straight
 * into the live array. Private members of Tonnensammlung and FliegendeTonnen are reached through
 * reflection to spawn bins and to read positions and angles.
 */
package example.de.schrotttonne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import example.de.schrotttonne.schrott.FliegendeTonnen;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The barrel collection, legendary scrap and the flying coloured bins. */
public class TonnensammlungTest extends SpielTest {

    /** Centre of a cell of the 4 x 4 board on the 720 x 1180 game area. */
    private void ziehenVonNach(int x1, int y1, int x2, int y2) {
        // Cell (col, row) is centred at (108 + 180·col, 290 + 218·row); for example, (1, 0) lies
        // at (288, 290).
        ziehen(108 + 180 * x1, 290 + 218 * y1, 108 + 180 * x2, 290 + 218 * y2);
    }

    private void sammlungOeffnen() {
        // High enough that menu button 5 opens the collection, as the assertion checks.
        g.laden.Tonnenlevel = 150;
        menue(5);
        assertTrue(g.v.tonnen.offen);
    }

    @Test
    public void tonnenVerschmelzenVerdienenUndWerdenUmgewandelt() {
        sammlungOeffnen();
        // The live array, so values written before a drag are seen by the game and the results can
        // be read straight back.
        long[][] f = g.v.tonnen.felder;
        f[0][0] = 1;
        f[1][0] = 1;
        ziehenVonNach(0, 0, 1, 0);
        assertEquals(0, f[0][0]);
        assertEquals(2, f[1][0]);
        // Two level-1 barrels merge into one of level 2, which earns 3 per second.
        assertEquals(3, g.v.tonnen.getMoneyPerSecond());
        bisWahr(() -> g.v.tonnen.geld >= 3, "3 $ a second");

        tippen(360, 1120);                                      // upgrades tab
        g.v.tonnen.geld = 2000;
        tippen(300, zeile(0));                                  // faster spawn for 2,000 $
        assertEquals(1, g.v.tonnen.zeitUpgradeLevel);

        tippen(600, 1120);                                      // money tab
        g.v.tonnen.geld = 3000000;
        tippen(360, 540);
        // One conversion takes 1,000,000 $ and gives 200 golden scrap.
        assertEquals(2000000, g.v.tonnen.geld);
        assertEquals(200, g.maschine.goldeneFabrik.goldenerSchrott);
        g.v.tonnen.geld = 100000000;
        halten(360, 540, 1500);                                 // held: converts again and again
        // 100,000,000 down to at most 96,000,000 means at least four conversions during the 1.5 s
        // hold.
        assertTrue(g.v.tonnen.geld <= 96000000);
    }

    @Test
    public void verschmelzRegeln() {
        sammlungOeffnen();
        long[][] f = g.v.tonnen.felder;
        f[0][0] = 3;
        f[1][0] = 4;
        ziehenVonNach(0, 0, 1, 0);                              // unequal: back to where it was
        assertEquals(3, f[0][0]);
        assertEquals(4, f[1][0]);
        ziehenVonNach(0, 0, 2, 2);                              // onto an empty cell: moved
        assertEquals(0, f[0][0]);
        assertEquals(3, f[2][2]);
        f[0][0] = 25;
        f[0][1] = 25;
        ziehenVonNach(0, 0, 0, 1);                              // 25 is the highest: no merge
        assertEquals(25, f[0][0]);
        assertEquals(25, f[0][1]);
        // The refused merge also gives no legendary scrap.
        assertEquals(0, g.v.legendaryScrap.anzahlLegendaererSchrott);

        g.v.tonnen.bessereTonnenUpgradeLevel2 = 5;              // raises all below 6 to 6
        // The level 4 at (1, 0) and the level 3 at (2, 2) rise to 6, while 25 stays as it is.
        bisWahr(() -> f[1][0] == 6 && f[2][2] == 6, "raised to 6");
        assertEquals(25, f[0][0]);
    }

    @Test
    public void spawnFuelltDasErsteFreieFeld() throws Exception {
        // spawnTonne is private; it returns a Boolean telling whether a barrel was placed.
        Method spawn = Tonnensammlung.class.getDeclaredMethod("spawnTonne");
        spawn.setAccessible(true);
        long[][] f = g.v.tonnen.felder;
        f[0][0] = 7;
        assertTrue((Boolean) spawn.invoke(g.v.tonnen));
        assertEquals(1, f[1][0]);                               // row by row: x 1 of row 0
        // Once this is set, the assertion below allows new barrels of level 1 to 3.
        g.v.tonnen.bessereTonnenUpgradeLevel = 2;
        // Fourteen spawns fill the 16 cells minus (0, 0) and (1, 0), which are already taken.
        for (int i = 0; i < 14; i++) {
            assertTrue((Boolean) spawn.invoke(g.v.tonnen));
        }
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                assertTrue(f[x][y] >= 1 && f[x][y] <= 7 && (f[x][y] <= 3 || x + y == 0));
            }
        }
        // With no free cell, spawnTonne returns false.
        assertFalse((Boolean) spawn.invoke(g.v.tonnen));        // full
    }

    @Test
    public void legendaererSchrottBeimVerschmelzenUndZweiUpgrades() {
        g.v.schrottplatz.levelGold = 201;                       // 100 % a merge
        sammlungOeffnen();
        g.v.tonnen.felder[0][0] = 1;
        g.v.tonnen.felder[1][0] = 1;
        ziehenVonNach(0, 0, 1, 0);
        assertEquals(1, g.v.legendaryScrap.anzahlLegendaererSchrott);
        // Back leaves the collection before the menu is opened again.
        Spielflaeche.zurueck(ma);
        menue(7);
        assertTrue(g.v.legendaryScrap.offen);
        tippen(300, zeile(3));                                  // upgrade 2 for 1
        assertEquals(1, g.v.legendaryScrap.upgradeLevel2);
        tippen(300, zeile(2));                                  // upgrade 1: nothing left
        assertEquals(0, g.v.legendaryScrap.upgradeLevel1);
        assertEquals(0, g.v.legendaryScrap.anzahlLegendaererSchrott);
    }

    /**
     * The total of all six coloured bins the shop counts.
     */
    private long bunteTonnen() {
        Laden l = g.laden;
        return l.anzahlRoteTonne + l.anzahlGrueneTonne + l.anzahlBlaueTonne + l.anzahlBrauneTonne
                + l.anzahlGelbeTonne + l.anzahlLilaTonne;
    }

    @Test
    public void fliegendeTonneAntippenOderMagnet() throws Exception {
        g.laden.BunteTonnenlevel = 50;                          // one every 1.2 s
        bisWahr(() -> g.ftonnen.tonneIstEinzusammeln(), "a flying bin");
        // Lets a frame pass before the bin's position is read.
        warten(50);
        // destRect is private; its centre is where the bin is drawn, so that is where the tap
        // goes.
        Field feld = FliegendeTonnen.class.getDeclaredField("destRect");
        feld.setAccessible(true);
        Rect tonne = (Rect) feld.get(g.ftonnen);
        tippen(tonne.centerX(), tonne.centerY());
        assertEquals(1, bunteTonnen());
        g.v.magnete.autoCollectBunteTonnenLevel = 10;           // collected by itself
        bisWahr(() -> bunteTonnen() == 2, "a second bin by magnet");
        Field winkel = FliegendeTonnen.class.getDeclaredField("animationsWinkel");
        winkel.setAccessible(true);
        // Resets the angle, so that 50 ticks of 16 ms (800 ms) at one degree per 25 ms give 32
        // degrees, at least the 30 asserted.
        winkel.set(g.ftonnen, 0f);
        for (int i = 0; i < 50; i++) {
            // Called on the test thread while the game loop keeps running, so the angle can grow
            // further than these ticks alone would.
            g.ftonnen.tick(16, g);                              // 800 ms of 16 ms frames
        }
        assertTrue((float) winkel.get(g.ftonnen) >= 30);       // one degree per 25 ms
    }
}
