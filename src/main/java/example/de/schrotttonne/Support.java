/*
 * Draws a support screen and handles its touches. The screen has a header bar, a rate button, a
 * panel showing a bitmap with three text lines, and a download button. GameView supplies the
 * sizes, the shared header graphics and the activity. The screen stays shown while supportOffen is
 * true, and in this class only a release on the back area sets it false. Touch handling is split
 * in two: touch records which area a finger went down on, and Endetouch acts only when the finger
 * is lifted inside that same area, then clears every pressed flag. Geometry is recomputed from the
 * view width and height on each call, so draw, touch and Endetouch must keep matching formulas.
 */
package example.de.schrotttonne;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

public class Support {
    /**
     * Shared by every drawing step; color, alpha, text size and alignment persist between draws,
     * so each step sets what it needs before drawing.
     */
    Paint paint;
    /**
     * Set when a press starts on the rate button; it shifts the button's drawing, and Endetouch
     * requires it before the rate action runs.
     */
    boolean button1;
    public boolean supportOffen = false;
    /**
     * Same role as button1, for the download button.
     */
    boolean button22 = false;
    /**
     * Same role for the back area in the header's left quarter.
     */
    boolean gedrueckt1;
    public Rect srcRect;
    /**
     * Scratch rectangle reused by draw, touch and Endetouch; each step overwrites all four sides
     * before use, so its contents between calls carry no meaning.
     */
    public Rect destRect = new Rect();
    /**
     * Decoded lazily by loadBitmap and kept for later calls.
     */
    public Bitmap eugen;

    /**
     * The GameView argument is not used here; the bitmap is loaded on the first draw instead.
     */
    public Support(GameView g) {

    paint = new Paint();
    paint.setAntiAlias(true);}

    public void loadBitmap(GameView g){

        // Decodes only once; inScaled false keeps the bitmap at the pixel size stored in the
        // resource instead of scaling it to the screen density, so srcRect covers the whole
        // bitmap.
        if (eugen == null) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inScaled = false;
            this.eugen = BitmapFactory.decodeResource(g.getResources(),R.drawable.eugen,o);
        }
        // Rebuilt on every call, including when the bitmap was already loaded.
        srcRect = new Rect(0, 0,  eugen.getWidth(), eugen.getHeight());}

    public void draw(Canvas canvas, int Width, int Height, GameView g) {

        loadBitmap(g);

        // The back-press overlay at the end of draw leaves the alpha at 100, so full opacity is
        // restored here for the next frame.
        paint.setAlpha(255);

        paint.setTextSize(g.getW()/15);
        // While pressed, the button is inset by a hundredth of the width on the left and right and
        // moved down by the same amount; the hit tests in touch use the unshifted rectangle.
        int ygedrueckt = 0;
        if (button1)
            ygedrueckt = g.getW() / 100;
        destRect.left = g.getW() / 20 + ygedrueckt;
        // Example with width 1080 and height 1920: left 54, top 180 + 128 = 308, right 1026,
        // bottom 488.
        destRect.top = (int)(g.getW()/6+g.getH()* 0.4f / 6f)+ygedrueckt;
        destRect.right = g.getW() - g.getW() / 20 -ygedrueckt;
        destRect.bottom = destRect.top + g.getW() / 6;
        if (g.leiste.leistebitmap != null) {
            canvas.drawBitmap(g.leiste. leistebitmap, g.leiste.buttonRect, destRect, paint);
        }

        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label baseline sits width/18 above the button's bottom edge, centred horizontally.
        canvas.drawText("" + g.getResources().getText(R.string.rate), g.getW()/2, destRect.bottom - g.getW() / 18, paint);


        // With width 1080 and height 1920, y = 180 + 480 = 660 and rand = 1056, so the rounded
        // panel spans x 105 to 975 and y 660 to 1716. It is filled dark gray because the paint
        // color is still the one set for the rate label.
        int y = g.getW() / 6 + (int)(g.getH() * 1.5f / 6f);
        int rand = g.getH()*55/100;
        canvas.drawRoundRect(new RectF(rand/10, y, g.getW()- rand/10, y+rand), g.getW() / 20, g.getW() / 20, paint);

        destRect.left =rand/8;
        destRect.right = g.getW()-rand/8;
        destRect.top = (rand/3)+y+rand/20;
        // The height follows the bitmap's aspect ratio from srcRect, so the image keeps its
        // proportions; with the example sizes the width is 948 - 132 = 816 and the top is 352 +
        // 660 + 52 = 1064.
        destRect.bottom = destRect.top+(destRect.right-destRect.left)*srcRect.bottom/srcRect.right;
        canvas.drawBitmap(eugen, srcRect, destRect, paint);

        //text
        paint.setTextSize(rand/14);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.argb(255, 230, 230, 230));
        // The three text lines sit rand/12 apart, starting rand/9 below the panel top.
        canvas.drawText("" + g.getResources().getText(R.string.test), g.getW()/2, (rand/9)+y, paint);
        canvas.drawText("" + g.getResources().getText(R.string.test2), g.getW()/2, (rand/9)+y+ rand/12, paint);
        canvas.drawText("" + g.getResources().getText(R.string.test3), g.getW()/2, (rand/9)+y+ rand/12+ rand/12, paint);


        paint.setTextSize(rand/12);
        ygedrueckt = 0;
        if (button22)
            ygedrueckt = g.getW() / 100;
        destRect.left = rand/8+ygedrueckt;
        // With width 1080 and height 1920 the download button spans y 180 + 1312 = 1492 to 1646;
        // touch and Endetouch repeat this formula without the press offset.
        destRect.top = (int)(g.getW()/6+g.getH()* 4.1f/6f) + ygedrueckt;
        destRect.right = g.getW()-rand/8-ygedrueckt;
        destRect.bottom = destRect.top+g.getW()/7;
        if (g.leiste.leistebitmap != null) {
            canvas.drawBitmap(g.leiste. leistebitmap, g.leiste.buttonRect, destRect, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Download!", g.getW()/2, destRect.bottom - g.getW() / 22, paint);

        //überschrift
        destRect.left = 0;
        destRect.right = g.getW();
        destRect.top = g.getW() / 6;
        destRect.bottom = g.getW() / 6 + g.getW() / 6 / 5;
        canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect, destRect, paint);
        paint.setColor(Color.rgb(0, 200, 83));
        canvas.drawRect(0f, 0f, Width, Width / 6, paint);


        destRect.left = 0;
        destRect.top = 0;
        destRect.right = Width;
        destRect.bottom = Width / 6;
        if (g.leiste.leistebitmap != null) {
            // The back control graphic is stretched over the full header area.
            canvas.drawBitmap(g.leiste. leistebitmap, g.leiste.backRect, destRect, paint);
        }

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width / 9);
        // The title is right aligned, Width/22 in from the right edge.
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("" + g.getResources().getText(R.string.support), Width - Width / 22, Width / 6 - Width / 25, paint);

        // A translucent white overlay marks the back area as pressed; it leaves the paint alpha at
        // 100.
        paint.setARGB(100, 255, 255, 255);
        if (gedrueckt1)
            canvas.drawRect(0f, 0f, Width / 4, Width / 6, paint);
    }

    public void touch(float x, float y, GameView g) {
        if (y < g.getW() / 6 && x < g.getW() / 4) {
            gedrueckt1 = true;
        }
        destRect.left = g.getW() / 20;
        destRect.top = (int)(g.getW()/6+g.getH()* 0.4f / 6f);
        destRect.right = g.getW() - g.getW() / 20 ;
        destRect.bottom = destRect.top + g.getW() / 6;
        // Hit tests use strict comparisons, so a touch exactly on an edge counts as outside.
        if(x > destRect.left&& y > destRect.top && x <destRect.right && y <destRect.bottom)
        {

            button1 = true;
        }
        int rand = g.getH()*55/100;
        destRect.left =rand/8;
        destRect.top = (int)(g.getW()/6+g.getH()* 4.1f / 6f);
        destRect.right = g.getW()-rand/8;
        destRect.bottom = destRect.top + g.getW()/7;
        if(x> destRect.left&& y> destRect.top && x <destRect.right && y <destRect.bottom)
        {

            button22 = true;
        }

    }

    public void Endetouch(float x, float y, int Width, int Height, GameView g) {
        // Closing needs both the release in the back area and a press that started there.
        if (y < Width / 6 && x < Width / 4 && gedrueckt1) {
            supportOffen=false;
        }
        destRect.left = g.getW() / 20;
        destRect.top = (int)(g.getW()/6+g.getH()* 0.4f / 6f);
        destRect.right = g.getW() - g.getW() / 20 ;
        destRect.bottom = destRect.top + g.getW() / 6;
        // The rate action needs the press to have started on this button too, so sliding onto it
        // from elsewhere does nothing.
        if(x> destRect.left&& y> destRect.top && x <destRect.right && y <destRect.bottom && button1 )
        {

            // Reports the event with an increment of 1, then opens this app's store page. If no
            // activity handles the market scheme, the same page is opened as a web address.
            g.ma.googlePlayManager.updateEvent(g.ma.getResources().getString(R.string.event_bewerteschrotttonne),1);
            String appPackageName = g.ma.getPackageName();
            try {
                g.ma.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                g.ma.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

            }
        }

        int rand = g.getH()*55/100;
        destRect.left =rand/8;
        destRect.top = (int)(g.getW()/6+g.getH()* 4.1f / 6f);
        destRect.right = g.getW()-rand/8;
        destRect.bottom = destRect.top + g.getW()/7;
        if(x> destRect.left&& y> destRect.top && x <destRect.right && y <destRect.bottom && button22 )
        {
            // Same flow as the rate button, but it opens the store page of a fixed package id
            // instead of this app's own.
            g.ma.googlePlayManager.updateEvent(g.ma.getResources().getString(R.string.event_downloadeugen),1);
            try {
                g.ma.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.eugen.adventure.android")));
            } catch (ActivityNotFoundException anfe) {
                g.ma.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.eugen.adventure.android")));

            }

        }



        // Cleared on every release, whatever was hit, so the next gesture starts with nothing
        // pressed.
        gedrueckt1=false;
        button1=false;
        button22=false;
    }

    public void drag(float x, float y, int Width, int Height) {

    }
}
