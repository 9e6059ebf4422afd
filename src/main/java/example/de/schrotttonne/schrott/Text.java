/*
 * Draws one line of text into the box (x, y, w, h), starting with h as the font size and shrinking
 * it until the measured width fits w. The paint keeps the changed size and alignment after the
 * call.
 */
package example.de.schrotttonne.schrott;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Text {


    public static void drawText (String text,int x, int y, int w, int h, Canvas canvas, Paint paint, Paint.Align art) {
        Rect bounds = new Rect();

        paint.setTextSize(h);
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();

        // Text zu breit: Schriftgröße auf die verfügbare Breite herunterskalieren
        if (textWidth>w) {
            // Example: w=100 and a measured width of 200 give a factor of 0.5, so a size h=40
            // becomes 20.
            float faktor=(float)w/textWidth;
            paint.setTextSize(h*faktor);
        }
        paint.setTextAlign(art);
        if (art == Paint.Align.CENTER) {
            canvas.drawText(text, w / 2 + x, h / 2 + y + paint.getTextSize() / 2.7f, paint);
        }

        if (art == Paint.Align.LEFT) {
            canvas.drawText(text, x, h/2+y+paint.getTextSize()/2.7f, paint);
        }
        if (art == Paint.Align.RIGHT) {
            canvas.drawText(text, x+w, h / 2 + y + paint.getTextSize() / 2.7f, paint);
        }



    }







}
