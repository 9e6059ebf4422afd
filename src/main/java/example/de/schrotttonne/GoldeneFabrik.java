/*
 * Keeps the golden-scrap balance and the boost already banked, draws the golden factory screen
 * from them, and handles its two buttons. tick(GameView) adds golden scrap on each call while the
 * factory level is above zero and queues a floating "+n" label. tick(long) advances that label
 * animation, and draw renders it. draw recomputes destRect and destRect2 every frame, and touch
 * and Endetouch hit-test against those same rectangles, so a touch is judged against the layout of
 * the last drawn frame. Releasing on the restart button three times and confirming the dialog
 * moves the balance into AktiverGoldenerSchrott; save and load persist both counters.
 */
package example.de.schrotttonne;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import example.de.schrotttonne.schrott.TextAnimation;

import java.text.NumberFormat;

public class GoldeneFabrik {

    public boolean istOffen = false;
    /**
     * Confirmation step of the restart button: 0 shows the restart label, 1 and 2 show the
     * question with one or two question marks, and a release at 2 opens the dialog. A touch or
     * release outside the button, on the question mark, or a "no" in the dialog resets it to 0.
     */
    int bestaetigen = 0;
    /**
     * Set by touch when a press starts inside destRect. Endetouch acts on the button only while
     * this is set and then clears it. draw uses it to inset the button so it looks pressed.
     */
    boolean knopfGedrueckt=false;
    /**
     * Set by touch when a press starts near the question mark. Endetouch needs it to open the help
     * dialog, and draw uses it to enlarge the icon.
     */
    boolean frageZeichenGedrueckt =false;

    /**
     * Golden scrap earned in the current run. draw adds it to the banked value to show the boost
     * after a restart, and restart sets it back to 0.
     */
    public long goldenerSchrott = 0; //Verfügbar
    /**
     * Boost percent banked by earlier restarts. restart adds the whole balance to it, and nothing
     * shown here lowers it.
     */
    public long AktiverGoldenerSchrott = 0; //Wird bei jedem Neustart dazu gerechnet

    /**
     * Scratch rectangles reused on every frame. destRect and destRect2 keep the last drawn button
     * and question-mark areas, which the touch handlers read.
     */
    Rect rect = new Rect();
    Rect destRect = new Rect();
    Rect destRect2 = new Rect();
    TextAnimation animation = new TextAnimation();
    GameView g;

    public GoldeneFabrik(GameView g){
        animation.setAnimationScale(0.5f);
        this.g = g;
    }

    /**
     * Raises both the local balance and a counter on g.ma by the same amount. The parameter g
     * shadows the field, so the caller's view is used.
     */
    public void addGoldenerSchrott(GameView g, int anzahl){

        goldenerSchrott += anzahl;
        g.ma.eventGoldenerSchrott += anzahl;
    }

    //Zeichnet die Goldene Fabrik
    public void draw(Canvas canvas, GameView g, Paint paint){

        paint.setColor(Color.argb(255,220,200,0)); //Gold
        // Header band from w/6 to w/3 and 2w wide, so it always covers the full width; with w =
        // 1080 it spans y 180 to 360.
        canvas.drawRect(0,g.getW()/6,g.getW()+g.getW(),g.getW()/6+g.getW()/6,paint); //Header

        //Titel:Goldene Fabrik
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(g.getW()/11);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextScaleX(1);
        canvas.drawText(g.getResources().getString(R.string.goldeneFabrik),g.getW()/30,g.getW()/6+g.getW()/6-g.getW()/25,paint);

        //Uhr und Zeitanzeige
        int posx = g.getW()-g.getW()/10;
        int posy = g.getW()/6+g.getW()/12;
        int grosse = g.getW()/10;
        int grosse2 = g.getW()/8;
        paint.setARGB(255, 0, 0, 0);
        // Black disc of diameter w/8 as the clock face. The white sweep starts at the top (-90°)
        // and grows with elapsed time, e.g. 30 of 60 gives 30*360/60 = 180°, a half disc. 360L
        // makes the product a long before the division.
        canvas.drawArc(new RectF(posx-(grosse2 / 2), posy-(grosse2 / 2), posx+(grosse2 / 2), posy+(grosse2 / 2)), -90, 360, true, paint);
        paint.setARGB(255, 255, 255, 255);
        canvas.drawArc(new RectF(posx-(grosse / 2), posy-(grosse / 2), posx+(grosse / 2), posy+(grosse / 2)), -90, g.gameLoop.SekundenGoldeneFabrik*360L/ g.gameLoop.maxSekundenGoldeneFabrik, true, paint);

        //Wie viel Schrotteile pro Minute
        float faktor = (g.laden.getGoldenScrapBoost(g) / 100 + 1)*(60000f/ g.gameLoop.maxSekundenGoldeneFabrik);
        // Cast to int drops any fraction before the number is formatted.
        String goldenerSchrottProMin = NumberFormat.getInstance().format((int)(faktor));
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(g.getW()/20);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextScaleX(1);
        canvas.drawText(g.getResources().getString(R.string.goldenenSchrottProSek)+ ": "+goldenerSchrottProMin,g.getW()/2,g.getW()/6+g.getW()*8/12-g.getW()/25,paint);

        //Geldkasten Goldener Schrott
        int y = g.getW()/6+g.getW()*3/12;
        int h = g.getW()/4;
        // Rounded box in the still-active dark gray, h = w/4 tall, inset w/20 from both sides.
        canvas.drawRoundRect(new RectF(g.getW()/20, y, g.getW()-g.getW()/20, y+h),g.getW()/20,g.getW()/20,paint);

        //Tonne im Geldkasten
        rect.left = g.getW()/13;
        rect.right = g.getW()/13 + g.getW()/10;
        // The bin is inset by h/5 from the box top and bottom and sits near the left edge.
        rect.top = h/5+y;
        rect.bottom = y+h-h/5;
        g.tonne.drawTonne(canvas,paint,rect,Tonne.FarbeGold);

        //Geld im Geldkasten Text
        paint.setTextSize(g.getW()/12);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.YELLOW);
        canvas.drawText(NumberFormat.getInstance().format(goldenerSchrott),g.getW()/5,h/2+y+h/8,paint);

        //Infotext Schrott
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(g.getW()/22);
        // Narrower screens (ratio under 1.44) pull both boost lines up, to about y+2h-h/6 and y+2h
        // instead of y+2h+h/4 and y+2h+h/2.
        if (g.getRatio()<1.44f) {
            canvas.drawText(g.getResources().getString(R.string.aktuellerBoost) + " +" + NumberFormat.getInstance().format(AktiverGoldenerSchrott) + "%", g.getW() / 2, y + h + h - h/6, paint);
            paint.setTextSize(g.getW()/23);
            // The boost after a restart is the banked boost plus the current balance, the same sum
            // restart stores.
            canvas.drawText(g.getResources().getString(R.string.boostNachNeustart) + " +" + NumberFormat.getInstance().format(AktiverGoldenerSchrott + goldenerSchrott) + "%", g.getW() / 2,y+h+h+h/100, paint);
        } else {
            canvas.drawText(g.getResources().getString(R.string.aktuellerBoost) + " +" + NumberFormat.getInstance().format(AktiverGoldenerSchrott) + "%", g.getW() / 2, y + h + h + h/4, paint);
            paint.setTextSize(g.getW()/23);
            canvas.drawText(g.getResources().getString(R.string.boostNachNeustart) + " +" + NumberFormat.getInstance().format(AktiverGoldenerSchrott + goldenerSchrott) + "%", g.getW() / 2,y+h+h+h/2, paint);
        }

        //Infobild, Neustart
        int ygedrueckt=0;
        // While pressed, the button moves down by height/100 and is inset by that much on both
        // sides.
        if (knopfGedrueckt) ygedrueckt=g.getHeight()/100;
        destRect.left = g.getW()/20+ygedrueckt;
        destRect.top = g.getW()/6+g.getHeight()/5+g.getHeight()*5/12+ygedrueckt;
        destRect.right =g.getW()-g.getW()/20-ygedrueckt;
        destRect.bottom = destRect.top+g.getW()/6;
        // The checks run in order and later ones overwrite earlier ones. Ratio under 1.44 uses
        // 3/12 of the height, 1.44 to 1.63 uses 4/12, and anything else uses 5/12.
        if (g.getRatio()<1.63f){
            destRect.left = g.getW()/20+ygedrueckt;
            destRect.top = g.getW()/6+g.getHeight()/5+g.getHeight()*4/12+ygedrueckt;
            destRect.right =g.getW()-g.getW()/20-ygedrueckt;
            destRect.bottom = destRect.top+g.getW()/6;
        }
        if (g.getRatio()<1.44f){
            destRect.left = g.getW()/20+ygedrueckt;
            destRect.top = g.getW()/6+g.getHeight()/5+g.getHeight()*3/12+ygedrueckt;
            destRect.right =g.getW()-g.getW()/20-ygedrueckt;
            destRect.bottom = destRect.top+g.getW()/6;
        }
        // When the bitmap is null, only the image is skipped; destRect is still set, so the button
        // can be hit-tested.
        if (g.leiste.leistebitmap!=null) {
            canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.buttonRect, destRect, paint);
        }

        //Infobild, Fragezeichen
        ygedrueckt=0;
        // While pressed, the icon shifts up-left by height/400 and grows by twice that, so it
        // stays centred.
        if (frageZeichenGedrueckt) ygedrueckt=g.getHeight()/400;
        destRect2.left = g.getW()-g.getW()/6-ygedrueckt;
        destRect2.top = g.getW()/6+g.getHeight()/5+g.getHeight()*19/48-ygedrueckt;
        destRect2.right = destRect2.left+g.getW()/10+ygedrueckt*2;
        destRect2.bottom = destRect2.top+g.getW()/10+ygedrueckt*2;
        // Uses the same ratio steps as the restart button so the icon stays beside it.
        if (g.getRatio()<1.63f){
            destRect2.left = g.getW()-g.getW()/6-ygedrueckt;
            destRect2.top = g.getW()/6+g.getHeight()/5+g.getHeight()*15/48-ygedrueckt;
            destRect2.right = destRect2.left+g.getW()/10+ygedrueckt*2;
            destRect2.bottom = destRect2.top+g.getW()/10+ygedrueckt*2;
        }
        if (g.getRatio()<1.44f){
            destRect2.left = g.getW()-g.getW()/6-ygedrueckt;
            destRect2.top = g.getW()/6+g.getHeight()/5+g.getHeight()*11/48-ygedrueckt;
            destRect2.right = destRect2.left+g.getW()/10+ygedrueckt*2;
            destRect2.bottom = destRect2.top+g.getW()/10+ygedrueckt*2;
        }
        canvas.drawBitmap(g.v.erfolge.erfolgebitmap, g.v.erfolge.fragezeichenRect, destRect2, paint);

        //Knopf Bestätigen
        String text = g.getResources().getString(R.string.restartGame);
        // Label follows the confirmation step; any other value keeps the restart text.
        if (bestaetigen == 1){
            text = g.getResources().getString(R.string.schrotten2)+"?";
        }else if (bestaetigen == 2){
            text = g.getResources().getString(R.string.schrotten2)+"??";
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(g.getW()/18);
        // Label baseline sits w/16 above the button's bottom edge.
        canvas.drawText(text,g.getW()/2,destRect.bottom-g.getW()/16,paint);

        //Animation von beim Schrott hinzufügen
        animation.draw(g,canvas, paint);
    }

    //Berührung um Button zu drücken, bzw wenn losgelassen wird -> Wird ausgeführt
    public void touch(float x, float y, int width, int height) {

        // The question-mark area is widened by width/30 on every side and is tested first, so it
        // wins where it overlaps the button. Pressing it also resets the confirmation.
        if (x > destRect2.left-(width/30)&&x < destRect2.right+(width/30)&& y > destRect2.top-(width/30)&&y < destRect2.bottom+(width/30)){
            //Fragezeichen
            frageZeichenGedrueckt = true;
            bestaetigen = 0;
        }else if (x > destRect.left&&x < destRect.right&& y > destRect.top&&y < destRect.bottom){
            //Bestätigen Knopf berührt
            knopfGedrueckt = true;
        }else{
            //Bestätigungsprozess abbrechen
            bestaetigen = 0;
        }
    }

    public void Endetouch(float x, float y) {
        // A release counts only if it lands in the same area where the press started. The margin
        // here uses g.getW() instead of the width passed to touch.
        if (x > destRect2.left-g.getW()/30&&x < destRect2.right+g.getW()/30 && y > destRect2.top-g.getW()/30&&y < destRect2.bottom+g.getW()/30&&frageZeichenGedrueckt){
            //Fragezeichen
            g.dialog.open(true, 10, g.getResources().getString(R.string.gameNeustartHilfeText));
            bestaetigen = 0;
        }else if (x > destRect.left&&x < destRect.right && y > destRect.top&&y < destRect.bottom&&knopfGedrueckt){
            //Bestätigen Knopf berührt
            if (bestaetigen<=1){
                // Counts releases: 0 to 1 to 2; the next release takes the else branch and opens
                // the dialog.
                bestaetigen++;
            }else{
                //Restart

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(g.ma);

                // The builder takes g.ma as its Context.
                alertDialog.setTitle(g.getResources().getString(R.string.restartGame));
                alertDialog.setMessage(g.getResources().getString(R.string.schrotten2)+"?");
                alertDialog.setPositiveButton(g.getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // restart runs only on "yes"; bestaetigen stays 2 until restart
                                // resets it.
                                restart(g);
                            }
                        });

                alertDialog.setNegativeButton(g.getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bestaetigen=0;
                                dialog.cancel();
                            }
                        });

                alertDialog.show();

            }
        }else{
            //Bestätigungsprozess abbrechen
            bestaetigen = 0;
        }
        // Both press flags are cleared on every release, so the next gesture must start with a new
        // touch.
        knopfGedrueckt = false;
        frageZeichenGedrueckt = false;
    }

    void restart(GameView g){
        // The game is restarted before the balance is banked.
        g.spielNeustarten();
        // Example: banked 40 and balance 15 become banked 55 and balance 0.
        AktiverGoldenerSchrott+=goldenerSchrott;
        goldenerSchrott = 0;
        bestaetigen = 0;
        g.ma.googlePlayManager.updateEvent( g.ma.getResources().getString(R.string.event_anzahlprestige), 1);
        g.dialog.openRestart(true,2, g.getResources().getString(R.string.gameRestarted));
    }

    public void tick(GameView g){

        // Produces nothing while the factory level is 0.
        if (g.laden.GoldeneFabrikLevel > 0){

            int xPos = g.getW()-g.getW()/10;
            // Puts the floating label height/15 below the clock centre.
            int yPos = g.getW()/6+g.getW()/12+g.getHeight()/15;

            // Integer division: a boost of 0 to 99 gives 1 per tick, 100 to 199 gives 2, and so
            // on.
            int anzahl = g.laden.getGoldenScrapBoost(g)/100+1;
            animation.addText(xPos, yPos,"+"+anzahl+" ", Color.YELLOW, 1000);
            addGoldenerSchrott(g, anzahl);
        }
    }

    public void tick(long dauer) {
        // The duration is narrowed to int for the animation.
        animation.tick((int) dauer);
    }

    public void save(MainActivity m){

        // Uses the same store and keys as load. apply does not wait for the write to disk.
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putLong("GOLDENERSCHROTT", goldenerSchrott);
        editor.putLong("GOLDENERSCHROTT2", AktiverGoldenerSchrott);

        editor.apply();
    }

    public void load(MainActivity m){

        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", Context.MODE_PRIVATE);

        // Absent keys read as 0, so a first launch starts with no balance and no boost.
        goldenerSchrott = pref.getLong("GOLDENERSCHROTT", 0);
        AktiverGoldenerSchrott = pref.getLong("GOLDENERSCHROTT2", 0);
    }
}
