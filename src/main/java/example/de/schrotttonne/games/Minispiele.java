/*
 * Runs the minigame menu. It draws a coin counter and one card per playable game, tracks presses,
 * spends recycler metall or stein to unlock a game, and opens Tonnendrehen or Tonnenhalten on a
 * later tap of its card. While either game's spielOffen is set, draw, touch and Endetouch hand
 * their work to that game instead of the menu. A press is recorded in touch and acted on in
 * Endetouch, which then clears every pressed flag, so the two calls must come in that order. Coins
 * arrive through coinAnimation, which the games call, and a rising "+1" is drawn over whichever
 * screen is shown. Unlock state, play counts, coins and both games' records are written to and
 * read from the SCHROTTGAME preferences.
 */
package example.de.schrotttonne.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import example.de.schrotttonne.GameView;
import example.de.schrotttonne.MainActivity;
import example.de.schrotttonne.Texte;

import java.text.NumberFormat;

public class Minispiele {

    /**
     * Cleared in Endetouch when the back button is tapped; nothing in this class sets it to true.
     */
    public boolean minispieleOffen = false;

    /**
     * Added to the top of every card row in draw, touch and Endetouch. Nothing in this class
     * changes it, so it stays 0 unless it is set from outside.
     */
    int zeilenVerschiebung = 0;

    /**
     * Replaced in the constructor by texte.anzahlspiele. The per-game arrays have this length, but
     * only the first anzahlspiele-3 entries get a card.
     */
    public int anzahlspiele = 5;

    /**
     * Set when a press starts on the back button, the top-left Width/4 by Width/6 area. draw
     * highlights it, and Endetouch closes the menu only if it is still set.
     */
    boolean gedrueckt1 = false;

    public long coins = 0;
    private final int preisTonnendrehen = 50;
    private final int preisTonnenhalten = 100;

    /**
     * Remaining strength of the "+1" effect: it counts down from 1000 by 50 per draw, and 0 means
     * nothing is shown.
     */
    int CoinAnimation = 0;

    /**
     * Shared by every bitmap placement in this class, so each use sets all four edges before
     * drawing.
     */
    private Rect destRect = new Rect(0,0,0,0);

    /**
     * Indexed by game position: 0 is Tonnendrehen and 1 is Tonnenhalten, matching the card order
     * in draw and Endetouch.
     */
    public boolean[] spielgekauft;
    public int[] spielgeoffnet;
    /**
     * Set in touch for a card under the finger and cleared for every game at the end of Endetouch.
     */
    boolean[] spielgedrueckt;

    public Tonnendrehen tonnendrehen = new Tonnendrehen();
    public Tonnenhalten tonnenhalten = new Tonnenhalten();





    /**
     * Sizes the three per-game arrays from texte.anzahlspiele and starts every game locked,
     * unplayed and unpressed.
     */
    public Minispiele(Resources res, Texte texte) {


        anzahlspiele = texte.anzahlspiele;
        spielgekauft = new boolean[anzahlspiele];
        spielgeoffnet =  new int[anzahlspiele];
        spielgedrueckt = new boolean[anzahlspiele];
        for (int i = 0; i < anzahlspiele; i++) {
            spielgekauft[i] = false;
            spielgeoffnet[i] = 0;

            spielgedrueckt[i] = false;
        }


    }

    /**
     * Adds one coin and restarts the effect at 1000, so a second coin that arrives mid-effect
     * restarts the effect rather than stacking a second one.
     */
    public void coinAnimation() {
        CoinAnimation = 1000;
        coins++;
    }

    /**
     * The counter drops before drawing, so a fresh 1000 shows 19 frames, from 950 down to 50, with
     * alpha CoinAnimation/4 falling from 237 to 12. The vertical offset is
     * cos((1000-CoinAnimation)/1000)·width/2. At width 1080 it falls from about 539 to about 314
     * px, so the "+1" and the coin drift up about 225 px while they fade.
     */
    public void drawCoinAnimation(Canvas c, GameView g, Paint p) {
        if (CoinAnimation > 0) {
            CoinAnimation -= 50;
            if (CoinAnimation <= 0) {
                CoinAnimation = 0;
            }
        }
        if (CoinAnimation > 0) {

            int animation = (int)(Math.cos((1000-CoinAnimation)/1000.0)*g.getWidth()/2);

            p.setTextAlign(Paint.Align.RIGHT);
            p.setTextSize(g.getWidth()/7);
            p.setColor(Color.YELLOW);
            p.setAlpha(CoinAnimation/4);
            c.drawText("+1  ",(g.getWidth()/2)+(g.getWidth()/10),(g.getHeight()/2)-(g.getWidth()/2)-g.getWidth()/8+animation,p);

            int s = g.getWidth()/7;

            destRect.left = (g.getWidth()/2)+s/5;
            destRect.right = g.getWidth()/2+s+s/5;
            destRect.top = (g.getHeight()/2)-(g.getWidth()/2)-g.getWidth()/8+animation-s+s/10;
            destRect.bottom = (g.getHeight()/2)-(g.getWidth()/2)-g.getWidth()/8+animation+s/10;

            c.drawBitmap(g.tonne.tonnebitmap, g.tonne.bitmapCoin, destRect, p);

            // The paint is shared with the caller's later drawing, so opacity is restored after
            // the faded draws.
            p.setAlpha(255);
        }
    }

    /**
     * When a game's spielOffen is set, only that game is drawn, and Tonnendrehen is checked first;
     * otherwise the menu is drawn. Both games get a zero offset, and the coin effect is drawn
     * last, over either screen.
     */
    public void draw(Canvas canvas, int Width, int Height, GameView g, Paint paint) {

        if (tonnendrehen.spielOffen) {
            tonnendrehen.draw(canvas,Width,Height,0,0,g);
        } else if (tonnenhalten.spielOffen) {
            tonnenhalten.draw(canvas,Width,Height,0,0,g);
        } else {


            paint.setAntiAlias(true);
            paint.setARGB(255,51,219,165);
            canvas.drawRect(0,0,Width,Height,paint);


            destRect.left = 0;
            destRect.right = Width;
            destRect.top = Width/6;
            destRect.bottom = (Width/6)+(Width/6)/5;
            canvas.drawBitmap(g.leiste.schatten,g.leiste.schattenObenRect,destRect,paint);

            paint.setColor(Color.DKGRAY);
            // The coin panel sits just under the Width/6 header. At width 1080 it spans y 270 to
            // 540, above the first card at 720.
            int yy = (g.getWidth()/6)+(g.getWidth()/12);
            int h = g.getWidth()/4;
            canvas.drawRoundRect(new RectF(g.getWidth()/20,yy,g.getWidth()-g.getWidth()/20,yy+h),g.getWidth()/20,g.getWidth()/20,paint);

            destRect.left = g.getWidth()/13;
            destRect.right = (g.getWidth()/13)+h-h*2/6;
            destRect.top = (h/6)+yy;
            destRect.bottom = yy+h-h/6;
            canvas.drawBitmap(g.tonne.tonnebitmap,g.tonne.bitmapCoin,destRect,paint);

            paint.setTextSize(g.getWidth()/8);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.YELLOW);
            // The coin count is formatted with the default locale's digit grouping.
            canvas.drawText(NumberFormat.getInstance().format(coins),g.getWidth()/4+(g.getWidth()/40),h/2+yy+h/6,paint);


            int x1 = (Width/20);
            int x2 = Width-(Width/20);
            // zeilenVerschiebung shifts every row. touch and Endetouch add the same value, so the hit bands stay
            // on the drawn cards.
            int y = zeilenVerschiebung+(Width/6)+(Width/2);

            // Only anzahlspiele-3 cards are drawn, which is two cards when there are five games.
            for (int i = 0; i < anzahlspiele-3; i++) {
                // Rows are Width/3 tall with a stride of Width/6+Width/5. With width 1080 and zeilenVerschiebung
                // 0, row 0 spans 720..1080 and row 1 spans 1116..1476, leaving a 36 px gap.
                int y3 = y+(Width*i/6)+(Width*i/5);
                int y4 = y+((Width*i+Width*2)/6)+(Width*i/5);



                paint.setColor(Color.rgb(251,193,131));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(new RectF(x1,y3,x2,y4),Width/20,Width/20,paint);
                paint.setColor(Color.rgb(157,115,73));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Width/50);
                canvas.drawRoundRect(new RectF(x1,y3,x2,y4),Width/20,Width/20,paint);
                canvas.drawLine(x1,y3+Width/10,x2,y3+Width/10,paint);

                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(Width/14);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(g.texte.minispiel[i],Width/2,y3+Width/13,paint);

                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(Width/16);
                paint.setColor(Color.DKGRAY);
                String text = "";
                if (i==0) {
                    text = g.texte.kosten+" "+preisTonnendrehen+" "+g.texte.metall;
                } else if (i == 1) {
                    text = g.texte.kosten+" "+preisTonnenhalten+" "+g.texte.stein;
                }
                // Cards 0 and 1 start with their price. A bought card replaces the price with its
                // play count, and an unbought card turns green when the recycler holds enough of
                // its material. Other indices leave the text empty.
                if (spielgekauft[i]) {
                    text = NumberFormat.getInstance().format(spielgeoffnet[i])+"x "+g.texte.gespielt;
                } else if (g.maschine.recycler.metall >= preisTonnendrehen &&  i == 0) {
                    paint.setColor(Color.rgb(0,230,0));
                } else if (g.maschine.recycler.stein >= preisTonnenhalten && i == 1) {
                    paint.setColor(Color.rgb(0,230,0));
                }
                canvas.drawText(text,Width/20+Width/30,y3+Width/13+Width/10,paint);

                paint.setColor(Color.rgb(90,90,90));
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(Width/21);
                canvas.drawText(g.texte.minispielbeschreibung[i],Width/2,y3+Width/13+Width/10+Width/10,paint);

                // A translucent white layer over the card shows the press that touch recorded.
                if (spielgedrueckt[i]) {
                    paint.setColor(Color.argb(100,255,255,255));
                    canvas.drawRoundRect(new RectF(x1,y3,x2,y4),Width/20,Width/20,paint);
                }
            }

            // The header is drawn after the rows, so cards moved by zeilenVerschiebung slide beneath it.
            paint.setARGB(255,0,200,83);
            paint.setColor(Color.rgb(0,200,83));
            canvas.drawRect(0,0,Width,Width / 6,paint);


            destRect.left = 0;
            destRect.top = 0;
            destRect.right = Width;
            destRect.bottom = Width/6;
            canvas.drawBitmap(g.leiste.leistebitmap,g.leiste.backRect,destRect,paint);

            paint.setColor(Color.DKGRAY);
            paint.setTextSize(Width/9);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(g.texte.minispiele,Width-(Width/22),(Width/6)-(Width/25),paint);




            paint.setARGB(100,255,255,255);
            // This highlight appears only while a press that began on the back button is held.
            if (gedrueckt1) {
                canvas.drawRect(0,0,Width/4,Width/6,paint);
            }
        }

        drawCoinAnimation(canvas,g,paint);
    }

    /**
     * A press goes to an open game and stops there. Otherwise both the back button and a card can
     * be marked. Card hits test only y, against the same bands draw uses, and the bounds are
     * strict, so a touch exactly on an edge marks nothing.
     */
    public void touch(float x, float y, int Width, int Height) {
        if (tonnendrehen.spielOffen) {
            tonnendrehen.touch(x,y,Width,Height); return;
        } else if (tonnenhalten.spielOffen) {
            tonnenhalten.touch(x,y,Width,Height); return;
        }
        if (y<Width/6 && x < Width/4) {
            gedrueckt1 = true;
        }
        for (int i = 0; i < anzahlspiele-3; i++) {
            int yy = zeilenVerschiebung+(Width/6)+(Width/2);
            int y1 = yy+(Width*i/6)+(Width*i/5);
            int y2 = yy+((Width*i+Width*2)/6)+(Width*i/5);

            if (y>y1&&y<y2) {
                spielgedrueckt[i] = true;
            }
        }
    }



    public void drag(float x, float y, int Width, int Height) {

    }

    /**
     * The menu's pressed flags are cleared at the end of this method even when a game handled the
     * release.
     */
    public void Endetouch(float x, float y, int Width, int Height, GameView g) {
        if (tonnendrehen.spielOffen) {
            tonnendrehen.Endetouch(x,y,Width,Height,g);
        } else if (tonnenhalten.spielOffen) {
            tonnenhalten.Endetouch(x,y,Width,Height,g);
        } else {

            // The press must also have started on the back button, so sliding onto it does
            // nothing.
            if (y<Width/6 && x < Width/4&&gedrueckt1) {
                minispieleOffen = false;
            }

            for (int i = 0; i < anzahlspiele-3; i++) {
                int yy = zeilenVerschiebung+(Width/6)+(Width/2);
                int y1 = yy+(Width*i/6)+(Width*i/5);
                int y2 = yy+((Width*i+Width*2)/6)+(Width*i/5);

                // A row acts only when the press began in it and ends in it. An unbought row buys
                // itself by spending 50 metall or 100 stein, and the game opens on a later tap, not
                // on the buying one. Only a tap on a bought row opens the game and raises its play
                // count.
                if (y>y1&&y<y2) {
                    if (spielgedrueckt[i]) {
                        if (spielgekauft[i]) {
                            if (i == 0) {
                                tonnendrehen.spielOffen = true;
                            } else if (i == 1) {
                                tonnenhalten.spielOffen = true;
                            }
                            spielgeoffnet[i]++;
                        } else if ((i == 0) ) {
                            if (g.maschine.recycler.metall >= preisTonnendrehen) {
                                g.maschine.recycler.metall-=preisTonnendrehen;
                                spielgekauft[i] = true;
                            }

                        } else if (i == 1) {
                            if (g.maschine.recycler.stein >= preisTonnenhalten) {
                                g.maschine.recycler.stein-=preisTonnenhalten;
                                spielgekauft[i] = true;
                            }
                        }
                    }
                }
            }
        }

        // Clearing here makes the next touch a fresh press. A game opened by this release gets the
        // following touches, because its spielOffen is now set.
        gedrueckt1 = false;
        for (int i = 0; i < anzahlspiele; i++) {
            spielgedrueckt[i] = false;
        }
    }

    /**
     * Keys use 1-based game numbers, so game 0 is stored as "Minispiel1" (bought) and
     * "Minispiel1_1" (plays). The "_Wert" keys hold the games' own records. apply queues the write
     * rather than waiting for it.
     */
    public void save(MainActivity g) {
        SharedPreferences sp = g.getSharedPreferences("SCHROTTGAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("Minispiel1_Wert1", tonnendrehen.anzahlGedreht);
        editor.putFloat("Minispiel1_Wert2", tonnendrehen.drehenbest);

        editor.putLong("Minispiel2_Wert1", tonnenhalten.zeitbest);
        editor.putLong("Minispiel2_Wert2", tonnenhalten.zeitgesamt);


        for (int i = 1; i <= anzahlspiele; i++) {
            editor.putBoolean("Minispiel"+i, spielgekauft[i-1]);
            editor.putInt("Minispiel"+i+"_1", spielgeoffnet[i-1]);
        }

        editor.putLong("COINS1",coins);

        editor.apply();
    }

    /**
     * Uses the same keys as save. Missing keys fall back to locked, 0 plays, 0 coins and zero
     * records. The loop fills anzahlspiele entries, so the arrays must already be sized by the
     * constructor.
     */
    public void read(MainActivity g) {
        SharedPreferences sp = g.getSharedPreferences("SCHROTTGAME", Context.MODE_PRIVATE);

        tonnendrehen.anzahlGedreht = sp.getInt("Minispiel1_Wert1",0);
        tonnendrehen.drehenbest = sp.getFloat("Minispiel1_Wert2",0);

        tonnenhalten.zeitbest = sp.getLong("Minispiel2_Wert1", 0);
        tonnenhalten.zeitgesamt = sp.getLong("Minispiel2_Wert2", 0);


        for (int i = 1; i <= anzahlspiele; i++) {
            spielgekauft[i-1] = sp.getBoolean("Minispiel"+i,false);
            spielgeoffnet[i-1] = sp.getInt("Minispiel"+i+"_1",0);
        }

        coins = sp.getLong("COINS1",0);
    }

    /**
     * Resets every field that save writes, but only in memory; the preferences change on the next
     * save call.
     */
    public void spielstandverschrotten() {

        tonnendrehen.anzahlGedreht = 0;
        tonnendrehen.drehenbest = 0;

        for (int i = 0; i < anzahlspiele; i++) {
            spielgekauft[i] = false;
            spielgeoffnet[i] = 0;
        }

        tonnenhalten.zeitbest = 0;
        tonnenhalten.zeitgesamt = 0;

        coins = 0;
    }


}
