/*
 * Draws and handles touches for a screen that shows one of three sub-screens (fabrik, recycler,
 * goldeneFabrik) or, when none is open, a chooser with up to three stacked buttons. Each
 * sub-object's istOffen flag decides where draw, touch and Endetouch forward to, and while fabrik
 * is open touch and Endetouch do nothing here. A chooser button opens its sub-screen only if touch
 * recorded a press inside it and Endetouch sees the release inside the same rectangle. The button
 * geometry is recomputed identically in draw, touch and Endetouch. save, read and restartGame
 * forward to or reset the recycler and golden factory state.
 */
package example.de.schrotttonne;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class Maschine {

    /**
     * Press flags: touch sets them when the down point falls inside the matching button. draw
     * reads them to offset the button, and Endetouch needs them to open a screen. Endetouch clears
     * all three after the chooser is handled.
     */
    boolean knopf1Gedrueckt=false;
    boolean knopf2Gedrueckt=false;
    boolean knopf3Gedrueckt=false;

    public Fabrik fabrik=new Fabrik();
    public Recycler recycler=new Recycler();
    /**
     * Built in the constructor rather than inline because it needs the GameView.
     */
    public GoldeneFabrik goldeneFabrik;

    /**
     * Scratch rectangle shared by draw, touch and Endetouch; every use sets all four sides before
     * reading, so no value carries over between calls.
     */
    private Rect destRect;

    public Maschine(GameView g)
    {
        goldeneFabrik=new GoldeneFabrik(g);

        destRect=new Rect(0,0,0,0);
    }

    public void draw(android.graphics.Canvas canvas, int Width, int Height, GameView g)
    {
        // With neither the recycler nor the golden factory unlocked, the chooser is skipped by
        // reopening the factory on every frame.
        if(g.laden.Recyclerlevel==0&&g.laden.GoldeneFabrikLevel==0)
        {
            fabrik.istOffen=true;
        }
        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        //DRAW Schatten
        destRect.left=0;
        destRect.right=g.getW();
        // The shadow sits under the top bar at W/6, or one bar lower when the recycler or golden
        // factory is open. With W=600 that gives top 100, bottom 120, or top 200, bottom 220.
        if(recycler.istOffen==false && goldeneFabrik.istOffen==false)
        {
            destRect.top = g.getW() / 6;
            destRect.bottom = g.getW() / 6 + g.getW() / 6 / 5;
        }else
        {
            destRect.top = g.getW() * 2 / 6;
            destRect.bottom = g.getW() * 2 / 6 + g.getW() / 6 / 5;
        }
        canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect, destRect, paint);

        // Precedence is fabrik, then recycler, then goldeneFabrik; only the first open one is
        // drawn.
        if(fabrik.istOffen==true)
        {
            fabrik.draw(canvas,Width,Height,g,paint);
        }else if(recycler.istOffen==true)
        {
            recycler.draw(canvas,Width,Height,g,paint);
        }else if(goldeneFabrik.istOffen==true)
        {
            goldeneFabrik.draw(canvas,g,paint);
        }else
        {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(Width / 10);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(g.texte.fabrikwaehlen, Width / 2, Width / 6 + Height / 10, paint);

            // A pressed button shifts by W/100 on the left and top and shrinks by the same on the
            // right. Bottom follows top, so the height stays W/6. With W=600 that is a 6 px shift.
            int ygedrueckt=0;
            if(knopf1Gedrueckt==true)
            {
                ygedrueckt=Width/100;
            }

            // This rectangle must match the one in touch and Endetouch, or presses would not line
            // up with what is drawn.
            destRect.left=Width/20+ygedrueckt;
            destRect.top=Width/6+Height/5+ygedrueckt;
            destRect.right=Width-Width/20-ygedrueckt;
            destRect.bottom=destRect.top+Width/6;
            if (g.leiste.leistebitmap != null) {
                canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.buttonRect, destRect, paint);
            }
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(g.texte.schrottfabrik,Width/2,destRect.bottom-Width/18,paint);

            // Buttons are spaced Height/6 apart and are W/6 tall. With W=600 and H=1000 the tops
            // are 300, 466 and 633, each button 100 px tall.
            if(g.laden.Recyclerlevel>0)
            {
                ygedrueckt=0;
                if(knopf2Gedrueckt==true)
                {
                    ygedrueckt=Width/100;
                }
                destRect.left = Width / 20+ygedrueckt;
                destRect.top = Width / 6 + Height / 5 + Height / 6+ygedrueckt;
                destRect.right = Width - Width / 20-ygedrueckt;
                destRect.bottom = destRect.top + Width / 6;
                if (g.leiste.leistebitmap != null) {
                    canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.buttonRect, destRect, paint);
                }
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(g.texte.recycler, Width / 2, destRect.bottom - Width / 18, paint);
            }

            if(g.laden.GoldeneFabrikLevel>0)
            {
                ygedrueckt=0;
                if(knopf3Gedrueckt==true)
                {
                    ygedrueckt=Width/100;
                }

                destRect.left = Width / 20+ygedrueckt;
                destRect.top = Width / 6 + Height / 5 + Height * 2 / 6+ygedrueckt;
                destRect.right = Width - Width / 20-ygedrueckt;
                destRect.bottom = destRect.top + Width / 6;
                if (g.leiste.leistebitmap != null) {
                    canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.buttonRect, destRect, paint);
                }
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(Paint.Align.CENTER);
                // This label comes straight from the string resource rather than from g.texte.
                canvas.drawText(g.getResources().getString(R.string.goldeneFabrik), Width / 2, destRect.bottom - Width / 18, paint);
            }
        }
    }

    /**
     * Only records which chooser button was pressed; opening happens on release in Endetouch.
     */
    public void touch(float x, float y, int Width, int Height)
    {
        if (fabrik.istOffen==false)
        {
            if (recycler.istOffen == true)
            {
                recycler.touch(x, y, Width, Height);
            }else if (goldeneFabrik.istOffen == true)
            {
                goldeneFabrik.touch(x, y, Width, Height);
            }else
            {
                destRect.left = Width / 20;
                destRect.top = Width / 6 + Height / 5;
                destRect.right = Width - Width / 20;
                destRect.bottom = destRect.top + Width / 6;
                // The comparisons are strict, so a touch exactly on an edge counts as outside.
                if (x > destRect.left && y > destRect.top && x < destRect.right && y < destRect.bottom)
                {
                    knopf1Gedrueckt = true;
                }

                destRect.left = Width / 20;
                destRect.top = Width / 6 + Height / 5 + Height / 6;
                destRect.right = Width - Width / 20;
                destRect.bottom = destRect.top + Width / 6;
                // The press is recorded even for a hidden button; the unlock level is checked only
                // on release.
                if (x > destRect.left && y > destRect.top && x < destRect.right && y < destRect.bottom) {
                    knopf2Gedrueckt = true;
                }

                destRect.left = Width / 20;
                destRect.top = Width / 6 + Height / 5 + Height * 2 / 6;
                destRect.right = Width - Width / 20;
                destRect.bottom = destRect.top + Width / 6;
                if (x > destRect.left && y > destRect.top && x < destRect.right && y < destRect.bottom) {
                    knopf3Gedrueckt = true;
                }
            }
        }
    }

    public void Endetouch(float x, float y, int Width, int Height, GameView g)
    {
        if(fabrik.istOffen==false)
        {
            if (recycler.istOffen == true)
            {
                recycler.Endetouch(x, y, Width, Height, g);
            }else if(goldeneFabrik.istOffen==true)
            {
                goldeneFabrik.Endetouch(x,y);
            }else
            {
                destRect.left = Width / 20;
                destRect.top = Width / 6+Height / 5;
                destRect.right = Width - Width / 20;
                destRect.bottom = destRect.top +Width / 6;
                if (x > destRect.left && y > destRect.top && x < destRect.right && y < destRect.bottom && knopf1Gedrueckt)
                {
                    fabrik.istOffen=true;
                }

                destRect.left = Width / 20;
                destRect.top = Width / 6+ Height / 5 + Height / 6;
                destRect.right = Width - Width / 20;
                destRect.bottom = destRect.top + Width / 6;
                if (x > destRect.left && y > destRect.top && x < destRect.right && y < destRect.bottom && knopf2Gedrueckt) {
                    // The level check keeps a release over a button that is not drawn from opening
                    // the recycler.
                    if(g.laden.Recyclerlevel>0)
                    {
                        recycler.istOffen=true;
                    }
                }

                destRect.left = Width / 20;
                destRect.top = Width / 6 + Height / 5 + Height * 2 / 6;
                destRect.right = Width - Width / 20;
                destRect.bottom = destRect.top + Width / 6;
                if (x > destRect.left && y > destRect.top && x < destRect.right && y < destRect.bottom && knopf3Gedrueckt) {
                    if(g.laden.GoldeneFabrikLevel>0)
                    {
                        goldeneFabrik.istOffen=true;
                    }
                }

                // Cleared after every chooser release, wherever it lands, so a later release
                // cannot act on an old press.
                knopf1Gedrueckt=false;
                knopf2Gedrueckt=false;
                knopf3Gedrueckt=false;
            }
        }
    }

    public void drag(float x, float y, int Width, int Height)
    {
    }

    /**
     * Forwards to the recycler and then the golden factory; read loads them in the same order.
     */
    public void save(MainActivity m)
    {
        recycler.save(m);
        goldeneFabrik.save(m);
    }

    public void read(MainActivity m)
    {
        recycler.load(m);
        goldeneFabrik.load(m);
    }

    /**
     * Resets only the recycler's three resource counters to 0; open flags and the golden factory
     * are left unchanged.
     */
    public void restartGame()
    {
        recycler.metall=0;
        recycler.stein=0;
        recycler.holz=0;
    }

}
