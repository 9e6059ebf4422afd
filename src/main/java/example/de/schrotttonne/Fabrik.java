/*
 * Draws the factory onto a canvas: the machine sprite, its smoke particles, a scrap-per-second
 * label and a circular progress timer, plus a fading "+amount" label. It also adds the factory's
 * scrap to the bin on each tick. draw caches the per-second amount from the shop and lazily
 * decodes the sprite sheet into three smoke frames and the machine body. RauchPartikel is seeded
 * and moved by GameLoop.updateFactory; draw only reads it. tick is called once per second by
 * GameLoop and restarts the fading label when istOffen is set.
 */
package example.de.schrotttonne;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import example.de.schrotttonne.schrott.BigNumber;
import example.de.schrotttonne.schrott.Text;

public class Fabrik {

    public Bitmap maschinebitmap;
    public boolean maschinebitmapGeladen = false;
    private Rect destRect; //Übertragungsrechteck
    private Rect destRect2; //Übertragungsrechteck
    private Rect bitmapRect1; //Quellrechteck
    private Rect bitmapRect2; //Quellrechteck
    private Rect bitmapRect3; //Quellrechteck
    private Rect bitmapRect4; //Quellrechteck
    BigNumber schrottProSec;
    boolean istOffen = false;
    int animation = 0;
    /**
     * One row per smoke particle: [x offset, rise height, sprite frame 0..2, drift state]. A drift
     * state of 0 makes updateFactory re-seed the row, 1 drifts right, and other values drift left.
     */
    int RauchPartikel [][] = new int[40][4];
    /**
     * Counts down once per frame; at 0 the amount is re-fetched and n becomes 10, so the shop is
     * queried once every 11 frames.
     */
    int n = 0; //Frames bis zur nächsten Aktualisierung von schrottProSec


    /**
     * Both destination rects are created once and mutated in place on every draw call.
     */
    public Fabrik() {
        destRect = new Rect(0, 0, 0, 0);
        destRect2 = new Rect(0, 0, 0, 0);

    }

    public void draw(Canvas canvas, int Width, int Height, GameView g, Paint paint) {
        if (schrottProSec == null || !(n > 0)) {
            if(g.isX5BoostActivated()){
                schrottProSec = g.laden.getSchrottProSekundeDurchFabrikX5(g);
            }else{
                schrottProSec = g.laden.getSchrottProSekundeDurchFabrik(g);
            }
            n = 10;
        } else {
            n--;
        }

        if (maschinebitmap == null) {
            maschinebitmap = BitmapFactory.decodeResource(g.getResources(), R.drawable.maschine);
        }
        // Slices the sheet: the top quarter holds three smoke frames, each a third of the width,
        // and the rest is the machine. A 300x400 sheet gives smoke columns 0-100, 100-200 and
        // 200-300 over rows 0-100, and the machine at 0,100 to 300,400.
        if (!maschinebitmapGeladen) {
            bitmapRect1 = new Rect(0, 0, maschinebitmap.getWidth() / 3, maschinebitmap.getHeight() / 4); //Rauch-Sprite
            bitmapRect2 = new Rect(maschinebitmap.getWidth() / 3, 0, (maschinebitmap.getWidth() / 3) * 2, maschinebitmap.getHeight() / 4); //Rauch-Sprite
            bitmapRect3 = new Rect((maschinebitmap.getWidth() / 3) * 2, 0, maschinebitmap.getWidth(), maschinebitmap.getHeight() / 4); //Rauch-Sprite
            bitmapRect4 = new Rect(0, maschinebitmap.getHeight() / 4, maschinebitmap.getWidth(), maschinebitmap.getHeight()); //Maschine
        }


        // With Width 600 and Height 1000 the base line is 1000-100-100=800. A bought machine gets
        // top 800-450=350, bottom 825, left -85 and right 515. Level 0 uses a wider, taller box.
        if (g.laden.Maschinenlevel > 0) { //Übertragungsrechteck für Bild
            destRect.left = -Width / 7;
            destRect.top = (Height - (Width / 6) - (Height / 10)) - ((int) (Width * 0.75f));
            destRect.right = Width - Width / 7;
            destRect.bottom = (Height - (Width / 6) - (Height / 10)) + (Height / 40);
        } else {
            destRect.left = -Width / 20;
            destRect.top = (Height - (Width / 6) - (Height / 10)) - ((int) (Width * 0.87f));
            destRect.right = Width + (Width / 7);
            destRect.bottom = (Height - (Width / 6) - (Height / 10)) + (Height / 40);
        }

        if (g.laden.Maschinenlevel > 0) {
            // Each particle is a Width/10 square above the machine, shifted by its x offset and
            // raised by its height. Rows still at height 0 or below are skipped, so their
            // staggered negative start heights keep them hidden until they rise.
            for (int i = 0; i < RauchPartikel.length; i++) {
                destRect2.left = Width / 2 + Width / 13 + RauchPartikel[i][0] - Width / 7;
                destRect2.top = destRect.top + Height / 14 - RauchPartikel[i][1];
                destRect2.right = destRect2.left + Width / 10;
                destRect2.bottom = destRect2.top + Width / 10;
                if (RauchPartikel[i][1] > 0) {
                    if (RauchPartikel[i][2] == 0) {
                        canvas.drawBitmap(maschinebitmap, bitmapRect1, destRect2, paint);
                    } else if (RauchPartikel[i][2] == 1) {
                        canvas.drawBitmap(maschinebitmap, bitmapRect2, destRect2, paint);
                    } else {
                        canvas.drawBitmap(maschinebitmap, bitmapRect3, destRect2, paint);
                    }
                }
            }
        }
        // Drawn after the smoke so the machine covers the particles' lower ends.
        canvas.drawBitmap(maschinebitmap, bitmapRect4, destRect, paint);

        //TextPaint
        paint.setTextAlign(Paint.Align.CENTER);
        if (g.laden.Maschinenlevel > 0) {
            paint.setColor(Color.DKGRAY); //Textfarbe
            Text.drawText(schrottProSec.getNumberAsString() + " " + g.texte.schrottProSek, (Width / 2) - ((Width * 4) / 10), Width / 6 + Height / 14, (Width * 4) / 5, Width / 15, canvas, paint, Paint.Align.CENTER);
        } else {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(Width / 18);
            canvas.drawText(g.texte.kaufeFabrik, Width / 2, Width / 6 + Height / 10, paint);
        }
        if (g.laden.Maschinenlevel > 0) {
            int posx = Width / 2 + Width / 4;
            int posy = Height / 2;
            int grosse = Width / 10;
            int grosse2 = Width / 8;
            paint.setARGB(255, 0, 0, 0);
            // A black disc of diameter Width/8 sits under a white sector of diameter Width/10. The
            // sector sweeps clockwise from the top in proportion to the ms gathered toward the
            // next second, so Sekunde 250 gives (360*250)/1000 = 90 degrees.
            canvas.drawArc(new RectF(posx - (grosse2 / 2), posy - (grosse2 / 2), posx + (grosse2 / 2), posy + (grosse2 / 2)), -90, 360, true, paint);
            paint.setARGB(255, 255, 255, 255);
            canvas.drawArc(new RectF(posx - (grosse / 2), posy - (grosse / 2), posx + (grosse / 2), posy + (grosse / 2)), -90, (360 * g.gameLoop.Sekunde) / 1000, true, paint);
            // tick sets animation to 50, and each frame removes 3, so the label lasts about 17
            // frames. Alpha is animation*2.5, starting at 125. The y offset
            // (animation*Width/6)/200 is 25 px at Width 600, so the label rises as it fades.
            if (animation > 0) {
                animation = animation - 3;
                if (animation < 0) {
                    animation = 0;
                }
                paint.setColor(Color.DKGRAY);
                paint.setAlpha((int) (animation * 2.5f));
                String ausgabe;
                ausgabe = "+" + schrottProSec.getNumberAsString() + " ";
                Text.drawText(ausgabe, posx - (Width / 8), (Height / 8) + posy + (((animation * Width / 6) / 200)), Width / 4, Width / 17, canvas, paint, Paint.Align.CENTER);
                paint.setAlpha(255);
            }
        }

    }

    /**
     * Uses the X5 amount while the boost is active. If istOffen is false, animation is cleared, so
     * no "+amount" label shows.
     */
    public void tick(GameView g) {
        if(g.isX5BoostActivated()){
            g.tonne.schrott.add(g.laden.getSchrottProSekundeDurchFabrikX5(g));

        }else{
            g.tonne.schrott.add(g.laden.getSchrottProSekundeDurchFabrik(g));
        }
        if (istOffen) {
            animation = 50;
        } else {
            animation = 0;
        }
    }
}
