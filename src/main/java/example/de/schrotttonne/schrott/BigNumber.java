/*
 * Non-negative big integer held in 40 base-10^9 limbs, least significant first, in a public long
 * array. add, subtract, multiply, pow and divideDurch10 change the value in place, and most then
 * call update to carry limb overflow upward. getNumberAsString formats with static separators
 * shared by all instances, optionally in a compact form that takes suffixes from
 * BigNumberName.names. save and load store one SharedPreferences long per limb.
 */
package example.de.schrotttonne.schrott;

import android.content.SharedPreferences;

public class BigNumber {

    /**
     * Limb base: after update each lower limb holds 0 to 999,999,999. Its 10 digits minus one give
     * the 9-digit padding width.
     */
    final private long maxNumber = 1000000000;
    /**
     * numbers[0] is the lowest limb; value = sum of numbers[i] * 10^(9*i).
     */
    public long[] numbers = new long[40];
    static String trennzeichen = ",";
    static String trennzeichen2 = ".";
    static boolean compactNumber = false;

    public BigNumber() {
    }

    /**
     * update spreads a large start value, e.g. 1,500,000,000 becomes limbs [500000000, 1].
     */
    public BigNumber(long firstNumber) {
        this.numbers[0] = firstNumber;
        update(this.numbers);
    }

    public static void setTrennzeichen(String trennzeichen, String trennzeichen2) {
        BigNumber.trennzeichen = trennzeichen;
        BigNumber.trennzeichen2 = trennzeichen2;
    }

    public static void setNumberDisplayMode(boolean newValue) {
        BigNumber.compactNumber = newValue;
    }

    /**
     * Uses the given array directly; pow passes it a copy so the start value does not change while
     * this is multiplied.
     */
    private BigNumber(long[] numbers) {
        this.numbers = numbers;
    }

    public String getNumberAsString() {
        StringBuilder sb = new StringBuilder();
        boolean firstSB = true;
        // Leading zero limbs are skipped, the top nonzero limb is written unpadded and lower limbs
        // are padded to 9 digits: limbs [5, 12] give "12000000005".
        for (int i = numbers.length - 1; i >= 0; i--) {
            if (numbers[i] == 0 && firstSB) continue;
            int NullenHinzufuegen = ("" + maxNumber).length() - 1 - ("" + numbers[i]).length();
            if (firstSB) NullenHinzufuegen = 0;
            for (int n = 0; n < NullenHinzufuegen; n++) {
                sb.append("0");
            }
            sb.append(numbers[i]);
            firstSB = false;
        }

        String clearZahl = sb.toString();
        int laenge = clearZahl.length();
        // Groups digits in threes from the right, with the rest digits first. Example: "1234567"
        // has rest=1 and gives "1,234,567", with tausenderGruppen=2.
        int rest = laenge % 3;
        sb = new StringBuilder();
        sb.append(clearZahl, 0, rest);
        firstSB = true;
        int tausenderGruppen = 0;
        for (int i = rest; i < laenge; i += 3) {
            if (!firstSB || rest != 0) {
                sb.append(trennzeichen);
                tausenderGruppen++;
            }
            sb.append(clearZahl, i, i + 3);
            firstSB = false;
        }

        String end;
        if (sb.length() == 0) {
            end = "0";
        } else {
            end = sb.toString();
            // Keeps the first five characters and swaps separators: "12,345,678" (2 groups) gives
            // "12,34", then "12.34", then the suffix names[1]. More than 110 groups resets the
            // number itself to zero.
            if (compactNumber) {
                end = end.substring(0, Math.min(end.length(), 5));
                end = end.replace(trennzeichen, trennzeichen2);
                if (tausenderGruppen > 0) {
                    if (tausenderGruppen > 110) reset();
                    end += " " + BigNumberName.names[tausenderGruppen - 1];
                }
            }
        }
        return end;
    }

    /**
     * Nine-digit zero-padded text of one limb, e.g. 5 becomes "000000005".
     */
    private String getLongAsString(int index) {
        String zahl = numbers[index] + "";
        int NullenHinzufuegen = ("" + maxNumber).length() - 1 - zahl.length();
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < NullenHinzufuegen; n++) {
            sb.append("0");
        }
        sb.append(numbers[index]);

        return sb.toString();
    }

    private long[] copy(long[] input) {
        long[] output = new long[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = input[i];
        }
        return output;
    }

    /**
     * Power 0 sets the value to 1. Otherwise it multiplies by the original value power-1 times, so
     * power 1 leaves it unchanged and the cost grows linearly with power.
     */
    public void pow(long power) {
        if(power == 0){
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = 0;
            }
            numbers[0] = 1;
            return;
        }
        BigNumber startNumber = new BigNumber(copy(numbers));
        for (int i = 0; i < power - 1; i++) {
            this.multiply(startNumber);
        }
    }

    public void multiply(long factor) {
        this.multiply(new BigNumber(factor));
    }

    /**
     * Long multiplication: each nonzero limb i of faktor times every own limb fills a row shifted
     * by i limbs. Rows are 80 long, so shift plus index (at most 39+39) fits. Each row is carried
     * separately, then all rows are summed, and positions past 40 limbs are dropped.
     */
    public void multiply(BigNumber faktor) {
        long[][] temp = new long[faktor.numbers.length][];
        for (int i = faktor.numbers.length - 1; i >= 0; i--) {
            if (faktor.numbers[i] == 0) continue;
            int NullenExtra = i;
            temp[i] = new long[faktor.numbers.length * 2];
            for (int j = 0; j < numbers.length; j++) {
                temp[i][j + NullenExtra] = faktor.numbers[i] * numbers[j];
            }
            update(temp[i]);
        }
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = 0;
        }
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] == null) continue;
            for (int j = 0; j < temp[i].length; j++) {
                if (j < numbers.length) numbers[j] += temp[i][j];
            }
        }
        update(numbers);
    }

    /**
     * Shifts the value right by one decimal digit. Going upward, each limb reads the next limb
     * before that limb is rewritten. A nine-digit result always fits parseInt.
     */
    public void divideDurch10() {
        for (int i = 0; i < numbers.length; i++) {
            String zahl = getLongAsString(i);
            String naechsteZahl = "000000000";
            if (i < numbers.length - 1) naechsteZahl = getLongAsString(i + 1);

            // The last digit of the next limb moves to the front of this one. Example: limbs
            // [123456789, 5] give limb 0 = "512345678". The top limb takes a 0.
            zahl = naechsteZahl.substring(naechsteZahl.length() - 1, naechsteZahl.length()) + zahl.substring(0, zahl.length() - 1);

            try {
                numbers[i] = Integer.parseInt(zahl);
            } catch (Exception e) { // fals die zahl zu groß ist
                numbers[i] = 0;
            }
        }
    }

    public void add(BigNumber add) {
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] += add.numbers[i];
        }
        update(numbers);
    }

    /**
     * Limb-wise subtraction with one borrow pass. A limb still negative means the result would be
     * below zero, so the backup array is restored and false returned: 5 minus 7 leaves 5.
     */
    public boolean subtract(BigNumber number) {
        long[] backup = copy(numbers);

        //normal rechnen
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] -= number.numbers[i];
        }
        for (int i = 0; i < numbers.length - 1; i++) {
            if (numbers[i] < 0) {
                numbers[i] += maxNumber;
                numbers[i + 1] -= 1;
            }
        }

        //ergebnis negativ? dann alten wert wiederherstellen
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] < 0) {
                this.numbers = backup;
                return false;
            }
        }
        update(numbers);
        return true;
    }

    /**
     * Removes big chunks first to save loop turns: 10^18 in a limb carries 10^9, 10^13 carries
     * 10^4, 10^11 carries 100, and 10^9 carries 1. The top limb has nowhere to carry, so it is
     * capped at maxNumber.
     */
    private void update(long[] faktor) {
        for (int i = 0; i < faktor.length - 1; i++) { //rechnen
            while (faktor[i] >= 1000000000000000000l) {
                faktor[i] -= 1000000000000000000l;
                faktor[i + 1] += maxNumber;
            }
            while (faktor[i] >= 10000000000000l) {
                faktor[i] -= 10000000000000l;
                faktor[i + 1] += 10000;
            }
            while (faktor[i] >= 100000000000l) {
                faktor[i] -= 100000000000l;
                faktor[i + 1] += 100;
            }
            while (faktor[i] >= maxNumber) {
                faktor[i] -= maxNumber;
                faktor[i + 1] += 1;
            }
        }
        if (faktor[faktor.length - 1] >= maxNumber) {
            faktor[faktor.length - 1] = maxNumber;
        }
    }

    /**
     * Limb 0 is stored under id and limb i under id + (i+1), so the keys run id2 to id40 and id1
     * is never written; load reads the same keys.
     */
    public void save(SharedPreferences.Editor editor, String id) {
        editor.putLong(id, numbers[0]);
        for (int i = 1; i < numbers.length; i++) {
            editor.putLong(id + (i + 1), numbers[i]);
        }
    }

    public void load(SharedPreferences pref, String id) {
        numbers[0] = pref.getLong(id, 0);
        for (int i = 1; i < numbers.length; i++) {
            numbers[i] = pref.getLong(id + (i + 1), 0);
        }
        update(numbers);
    }

    public void reset() {
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = 0;
        }
    }

    /**
     * Compares from the top limb down, and the first differing limb decides; equal values give
     * false here and true in isGreaterThanOrEquals.
     */
    public boolean isGreaterThan(BigNumber intBigNumber) {
        boolean isGreater = false;
        for (int i = numbers.length - 1; i >= 0; i--) {// größer zu kleiner
            if (numbers[i] > intBigNumber.numbers[i]) {
                isGreater = true;
                break;
            } else if (numbers[i] < intBigNumber.numbers[i]) break;
        }
        return isGreater;
    }

    public boolean isGreaterThanOrEquals(BigNumber intBigNumber) {
        boolean isGreater = true;
        for (int i = numbers.length - 1; i >= 0; i--) {// größer zu kleiner
            if (numbers[i] > intBigNumber.numbers[i]) break;
            else if (numbers[i] < intBigNumber.numbers[i]) {
                isGreater = false;
                break;
            }
        }
        return isGreater;
    }
}
