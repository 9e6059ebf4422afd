/*
 * Checks BigNumber through values built from longs. The tests cover carry and borrow across the
 * 1,000,000,000 step, a subtraction refused below zero, multiply, pow, divideDurch10, comparisons,
 * and both display modes. Compact display is a static switch, so the display test restores it in a
 * finally block to keep other tests on grouped digits.
 */
package example.de.schrotttonne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.de.schrotttonne.schrott.BigNumber;
import example.de.schrotttonne.schrott.BigNumberName;

import org.junit.Test;

/** The scrap counter's arithmetic, comparison and both ways of showing it. */
public class BigNumberTest {

    private static BigNumber zahl(long wert) {
        return new BigNumber(wert);
    }

    @Test
    public void rechnen() {
        // 999,999,999 + 1 crosses into a tenth digit.
        BigNumber a = zahl(999999999L);
        a.add(zahl(1L));                                        // carry into the next limb
        assertEquals("1,000,000,000", a.getNumberAsString());
        assertTrue(a.subtract(zahl(1L)));                       // borrow back
        assertEquals("999,999,999", a.getNumberAsString());
        assertFalse(a.subtract(zahl(1000000000L)));             // would go below 0: unchanged
        assertEquals("999,999,999", a.getNumberAsString());

        BigNumber b = zahl(123456789L);
        // The product 121,932,631,112,635,269 is far beyond nine digits.
        b.multiply(987654321L);
        assertEquals("121,932,631,112,635,269", b.getNumberAsString());
        BigNumber c = zahl(2L);
        c.pow(100);
        assertEquals("1,267,650,600,228,229,401,496,703,205,376", c.getNumberAsString());
        // pow(0) yields 1 whatever the current value is.
        c.pow(0);
        assertEquals("1", c.getNumberAsString());

        BigNumber d = zahl(10000000000L);
        // 10,000,000,000 / 10 crosses the same boundary downward. 12345 / 10 gives 1234, so the
        // remainder is dropped, not rounded.
        d.divideDurch10();
        assertEquals("1,000,000,000", d.getNumberAsString());
        d = zahl(12345L);
        d.divideDurch10();
        assertEquals("1,234", d.getNumberAsString());
    }

    @Test
    public void vergleichen() {
        BigNumber gross = zahl(1000000000L);
        assertTrue(gross.isGreaterThan(zahl(999999999L)));
        assertFalse(zahl(999999999L).isGreaterThan(gross));
        // Equal values are not greater but are greater-or-equal.
        assertFalse(gross.isGreaterThan(zahl(1000000000L)));
        assertTrue(gross.isGreaterThanOrEquals(zahl(1000000000L)));
        assertFalse(zahl(5L).isGreaterThanOrEquals(zahl(6L)));
    }

    @Test
    public void anzeigeNormalUndKompakt() {
        // Selects the English names that compact mode uses, such as Thousand and Million.
        BigNumberName.setup("ENG");
        assertEquals("0", zahl(0L).getNumberAsString());
        assertEquals("1,234,567", zahl(1234567L).getNumberAsString());
        BigNumber.setNumberDisplayMode(true);
        try {
            // Below 1,000 the compact form shows plain digits.
            assertEquals("999", zahl(999L).getNumberAsString());
            // Compact mode keeps four significant digits and cuts off the rest: 12,345 shows as
            // 12.34 and 1,234,567 as 1.234, never rounded up.
            assertEquals("12.34 Thousand", zahl(12345L).getNumberAsString());
            assertEquals("1.234 Million", zahl(1234567L).getNumberAsString());
            BigNumber e = zahl(2L);
            e.pow(40);                                          // 1,099,511,627,776
            assertEquals("1.099 Trillion", e.getNumberAsString());
        } finally {
            BigNumber.setNumberDisplayMode(false);
        }
    }
}
