/*
 * Converts every entry of the "SCHROTTGAME" shared preferences into one comma-separated text code
 * and restores the preferences from such a code. exportSave has the game write its state, builds
 * the code in key order, puts it on the clipboard and shows it in a dialog. importSave reads the
 * clipboard and parses it with lesen, so a bad code is rejected before anything is touched.
 * uebernehmen runs only from the dialog's Yes button; it replaces the preferences and then reloads
 * the game. Both directions share KOPF and the one-letter type tags, so each parsed value is
 * written back with the preference type it was exported with.
 */
package example.de.schrotttonne.schrott;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;

import example.de.schrotttonne.MainActivity;
import example.de.schrotttonne.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Turns the whole "SCHROTTGAME" preferences into one plain-text save code and back. The code is
 * "SCHROTTGAME" followed by one ",KEY=Tvalue" per entry, T being the type: L long, I int,
 * B boolean, F float, S string.
 */
public class ExportImportSave {

    /**
     * Serves as the first comma field of every code and as the clip label; lesen rejects any code
     * whose first field differs from it.
     */
    private static final String KOPF = "SCHROTTGAME";

    MainActivity ma;

    public ExportImportSave(MainActivity ma) {
        this.ma = ma;
    }

    /**
     * Saves the running game first, so the code holds the current state.
     */
    public void exportSave() {
        ma.g.save(ma);
        SharedPreferences pref = ma.getSharedPreferences("SCHROTTGAME", 0);
        StringBuilder code = new StringBuilder(KOPF);
        // Copying the entries into a TreeMap sorts them by key, so the same preference contents
        // give the same text on every export.
        for (Map.Entry<String, ?> eintrag : new TreeMap<>(pref.getAll()).entrySet()) {
            Object wert = eintrag.getValue();
            // Any value that is not one of the four boxed types checked below falls back to tag S
            // and is written as its String.valueOf text.
            String typ = "S";
            if (wert instanceof Long) typ = "L";
            else if (wert instanceof Integer) typ = "I";
            else if (wert instanceof Boolean) typ = "B";
            else if (wert instanceof Float) typ = "F";
            code.append(",").append(eintrag.getKey()).append("=").append(typ);
            // Only S values are passed through Uri.encode, so a comma or '=' inside a string
            // cannot split the code; for example "a,b" under key N becomes ",N=Sa%2Cb". Numbers
            // and booleans are appended as their plain toString, for example ",T=L5".
            code.append(typ.equals("S") ? Uri.encode(String.valueOf(wert)) : wert);
        }

        ClipboardManager clipboard = (ClipboardManager) ma.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(KOPF, code.toString()));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ma);
        alertDialog.setTitle(ma.getResources().getString(R.string.saveExport));
        // The dialog repeats the full code below the explanatory text, so it can be copied by hand
        // if the clipboard is lost.
        alertDialog.setMessage(ma.getResources().getString(R.string.saveExportText) + "\n\n" + code);
        alertDialog.setNeutralButton("Ok", null);
        alertDialog.show();
    }

    /**
     * Reads the code from the clipboard. A valid code is applied only after Yes; an empty or
     * malformed one changes nothing.
     */
    public void importSave() {
        ClipboardManager clipboard = (ClipboardManager) ma.getSystemService(Context.CLIPBOARD_SERVICE);
        // Starting from an empty string lets a missing or non-text clip flow into lesen. There
        // "".split gives a single empty field, which fails the header check and yields null.
        String code = "";
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            // Trimming keeps surrounding whitespace or a trailing newline from spoiling the header
            // or the last value.
            code = clip.getItemAt(0).getText().toString().trim();
        }
        // The code is parsed once, before the dialog is built; the final map is captured by the
        // Yes listener, and the preferences stay untouched until that listener runs.
        final Map<String, Object> eintraege = lesen(code);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ma);
        alertDialog.setTitle(ma.getResources().getString(R.string.saveImport));
        if (eintraege == null) {
            alertDialog.setMessage(ma.getResources().getString(R.string.saveImportFehler));
            alertDialog.setNeutralButton("Ok", null);
        } else {
            alertDialog.setMessage(ma.getResources().getString(R.string.saveImportFrage));
            alertDialog.setPositiveButton(ma.getResources().getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            uebernehmen(eintraege);
                        }
                    });
            // No has a null listener, so it only dismisses the dialog and nothing is written.
            alertDialog.setNegativeButton(ma.getResources().getString(R.string.no), null);
        }
        alertDialog.show();
    }

    /**
     * Returns the entries of a save code, or null when it is not one.
     */
    private Map<String, Object> lesen(String code) {
        // String.split drops trailing empty fields, so a trailing comma is tolerated. An empty
        // field in the middle, as in "SCHROTTGAME,,A=L1", reaches the '=' check and rejects the
        // code.
        String[] teile = code.split(",");
        // Requires the header plus at least one entry; "SCHROTTGAME" on its own has length 1 and
        // returns null.
        if (!teile[0].equals(KOPF) || teile.length < 2) {
            return null;
        }
        // If the code repeats a key, the later entry overwrites the earlier one in this map.
        Map<String, Object> eintraege = new TreeMap<>();
        try {
            for (int i = 1; i < teile.length; i++) {
                int gleich = teile[i].indexOf('=');
                // gleich is -1 when there is no '=' and 0 for an empty key; both are rejected. The
                // second test needs a type letter after '=': "A=" has gleich 1 and length 2, so it
                // is rejected. "A=L" passes here but then fails in Long.parseLong("").
                if (gleich < 1 || gleich + 1 >= teile[i].length()) {
                    return null;
                }
                // Only the first '=' separates key from tag, so later '=' characters stay in the
                // value.
                String schluessel = teile[i].substring(0, gleich);
                char typ = teile[i].charAt(gleich + 1);
                // The value starts after the single type letter and may be empty; an empty value
                // is accepted only for S, where it becomes "".
                String wert = teile[i].substring(gleich + 2);
                // Each tag uses its own parser. Boolean.parseBoolean never throws, so B is checked
                // explicitly for exactly "true" or "false". Any other letter rejects the whole
                // code.
                if (typ == 'L') eintraege.put(schluessel, Long.parseLong(wert));
                else if (typ == 'I') eintraege.put(schluessel, Integer.parseInt(wert));
                else if (typ == 'F') eintraege.put(schluessel, Float.parseFloat(wert));
                else if (typ == 'S') eintraege.put(schluessel, Uri.decode(wert));
                else if (typ == 'B' && (wert.equals("true") || wert.equals("false")))
                    eintraege.put(schluessel, Boolean.parseBoolean(wert));
                else return null;
            }
        } catch (NumberFormatException e) {
            // One unparsable number anywhere rejects the whole code, so a partly filled map is
            // never returned.
            return null;
        }
        return eintraege;
    }

    /**
     * Replaces the preferences with the entries and reloads the running game from them.
     */
    private void uebernehmen(Map<String, Object> eintraege) {
        SharedPreferences.Editor editor = ma.getSharedPreferences("SCHROTTGAME", 0).edit();
        // The clear is applied before the puts on commit, so keys absent from the code are removed
        // instead of surviving from the current game.
        editor.clear();
        for (Map.Entry<String, Object> eintrag : eintraege.entrySet()) {
            Object wert = eintrag.getValue();
            // lesen only stores Long, Integer, Boolean, Float or String values, so whatever
            // reaches the final else is a String and the cast holds.
            if (wert instanceof Long) editor.putLong(eintrag.getKey(), (Long) wert);
            else if (wert instanceof Integer) editor.putInt(eintrag.getKey(), (Integer) wert);
            else if (wert instanceof Boolean) editor.putBoolean(eintrag.getKey(), (Boolean) wert);
            else if (wert instanceof Float) editor.putFloat(eintrag.getKey(), (Float) wert);
            else editor.putString(eintrag.getKey(), (String) wert);
        }
        // commit writes synchronously, so the read on the next line sees the imported values.
        editor.commit();
        ma.g.read(ma);
    }
}
