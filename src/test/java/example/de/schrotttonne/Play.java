/*
 * Plays a script of commands against the game running under Robolectric and prints what it does in
 * reply. play() reads the "play" system property and splits it at semicolons. For each command,
 * the first word picks a case in ausfuehren and the remaining text becomes its arguments. After
 * every command, berichten prints the dialogs and Intents that appeared since the last report;
 * dialogeGesehen keeps that position across calls. Every input goes through Spielflaeche's static
 * helpers, and "away" swaps in a new controller, so the view is always fetched anew through g().
 */
package example.de.schrotttonne;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Starts the game as the phone would and runs a script of touches and other input on it:
 * mvn -B test -Dtest=Play -Dplay="tap 360 590; wait 1000; shot target/play.png"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Spielflaeche.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    /**
     * The running activity; the "away" command replaces it with a freshly started one.
     */
    private ActivityController<MainActivity> controller;
    /**
     * How many entries of ShadowDialog's list berichten has already printed; it starts at 0, so
     * dialogs opened during startup are reported after the first command.
     */
    private int dialogeGesehen = 0;

    /**
     * Goes through controller on every call, so after "away" it returns the new activity's
     * GameView rather than the destroyed one.
     */
    private GameView g() {
        return controller.get().g;
    }

    @Test
    public void play() throws Exception {
        // A missing property or one that is only whitespace runs the default: two seconds of play,
        // then a screenshot.
        String skript = System.getProperty("play", "");
        if (skript.trim().isEmpty()) {
            skript = "wait 2000; shot target/play.png";
        }
        controller = Spielflaeche.starten();
        System.out.println("screen " + g().getWidth() + " x " + g().getHeight() + " (game area " + g().getW() + " x " + g().getH() + ")");
        for (String befehl : skript.split(";")) {
            // The limit of 2 keeps everything after the first word in one piece, so " clip a b"
            // gives ["clip", "a b"] and the clipboard gets "a b".
            String[] w = befehl.trim().split("\\s+", 2);
            // Empty pieces, as from a trailing ";" or ";;", give an empty first word and are
            // skipped.
            if (w[0].isEmpty()) continue;
            System.out.println("> " + befehl.trim());
            // A command with no arguments receives "" as rest.
            ausfuehren(w[0], w.length > 1 ? w[1] : "");
            berichten();
        }
    }

    private void ausfuehren(String befehl, String rest) throws IOException {
        // An empty rest splits into [""], so a command that parses a[0] without being given a
        // number throws NumberFormatException and ends the run.
        String[] a = rest.split("\\s+");
        switch (befehl) {
            case "tap":
                Spielflaeche.tippen(g(), Float.parseFloat(a[0]), Float.parseFloat(a[1]));
                break;
            case "down":
            case "move":
            case "up":
                // Only these three words reach this point, so anything that is neither "down" nor
                // "move" is "up".
                int aktion = befehl.equals("down") ? MotionEvent.ACTION_DOWN
                        : befehl.equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                Spielflaeche.beruehren(g(), aktion, Float.parseFloat(a[0]), Float.parseFloat(a[1]));
                break;
            case "wait":
                // Waits in steps of 50 ms of wall time and reports after each step, so a dialog
                // that opens partway through a long wait is printed when it appears.
                long ende = System.currentTimeMillis() + Long.parseLong(a[0]);
                while (System.currentTimeMillis() < ende) {
                    Spielflaeche.warten(50);
                    berichten();
                }
                break;
            case "shake":
                // Six readings alternating on x: 30, -30, 30, -30, 30, -30, sent back to back with
                // no wait between them.
                for (int i = 0; i < 6; i++) {
                    Spielflaeche.beschleunigung(i % 2 == 0 ? 30 : -30);
                }
                break;
            case "tilt":
                Spielflaeche.beschleunigung(Float.parseFloat(a[0]));
                break;
            case "back":
                Spielflaeche.zurueck(controller.get());
                // Lets the main looper run the work posted by the key before isFinishing is
                // checked.
                Spielflaeche.warten(50);
                if (controller.get().isFinishing()) {
                    System.out.println("the game was left");
                }
                break;
            case "dialog":
                // Any word other than "positive" or "negative" presses the neutral button;
                // dialogKnopf throws if no dialog is showing.
                Spielflaeche.dialogKnopf(a[0].equals("positive") ? DialogInterface.BUTTON_POSITIVE
                        : a[0].equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
                break;
            case "clip":
                ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
                // "clip" on its own prints the first clipboard item, or nothing if the clipboard
                // is empty; "clip text" sets the clipboard to text.
                if (rest.isEmpty()) {
                    ClipData clip = clipboard.getPrimaryClip();
                    System.out.println("clipboard: " + (clip == null ? "" : clip.getItemAt(0).getText()));
                } else {
                    clipboard.setPrimaryClip(ClipData.newPlainText("play", rest));
                }
                break;
            case "away":
                // The old activity is taken through pause, stop and destroy, then a wall-clock
                // wait of a[0] seconds follows before a new one starts.
                controller.pause().stop().destroy();
                Spielflaeche.warten(Long.parseLong(a[0]) * 1000);
                controller = Spielflaeche.starten();
                // Marks every dialog shown so far as already reported, including any that the
                // restart itself opened.
                dialogeGesehen = ShadowDialog.getShownDialogs().size();
                break;
            case "shot":
                Bitmap bild = Spielflaeche.bild(g());
                File datei = new File(rest);
                // Takes the holder's monitor, the one Halter.lockCanvas synchronizes on, while the
                // bitmap is encoded.
                synchronized (g().getHolder()) {
                    try (FileOutputStream out = new FileOutputStream(datei)) {
                        bild.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
                System.out.println("shot written: " + datei.getAbsolutePath());
                break;
            default:
                // An unknown first word throws, which stops the script and fails the test.
                throw new IllegalArgumentException("unknown command: " + befehl);
        }
    }

    /** Prints every dialog that opened and every Intent the game started since the last call. */
    private void berichten() {
        // The list holds every dialog shown during the test, in order; the loop prints only those
        // past dialogeGesehen and moves the counter up to the end.
        List<Dialog> dialoge = ShadowDialog.getShownDialogs();
        for (; dialogeGesehen < dialoge.size(); dialogeGesehen++) {
            // Assumes each shown dialog is an AlertDialog; any other kind throws
            // ClassCastException here.
            AlertDialog d = (AlertDialog) dialoge.get(dialogeGesehen);
            StringBuilder knoepfe = new StringBuilder();
            for (int knopf : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button b = d.getButton(knopf);
                // Buttons the dialog lacks, or whose text is empty, are left out.
                if (b != null && b.getText().length() > 0) {
                    // BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so these literals map the
                    // constant back to its name.
                    knoepfe.append(" [").append(knopf == -1 ? "positive" : knopf == -2 ? "negative" : "neutral").append(": ").append(b.getText()).append("]");
                }
            }
            System.out.println("dialog: " + shadowOf(d).getTitle() + " | " + shadowOf(d).getMessage() + " |" + knoepfe);
        }
        Intent intent;
        // getNextStartedActivity removes each Intent it returns, so this drains the queue and
        // prints each one once.
        while ((intent = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            System.out.println("intent: " + intent.getAction() + " " + intent.getData() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        }
    }
}
