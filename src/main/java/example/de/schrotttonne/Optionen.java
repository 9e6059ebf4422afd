/*
 * Draws the options screen and handles its touches. It has three on/off switches (sound, compact
 * numbers, autoclicker), export and import buttons, and a top bar whose left quarter closes the
 * screen. Switches flip as soon as the finger goes down. Export, import and closing act on
 * release, and only if the press began in the same region. Switch states are stored in
 * SharedPreferences through save and read. compactNumbers is also pushed to BigNumber whenever it
 * changes or is read.
 */
package example.de.schrotttonne;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import example.de.schrotttonne.schrott.BigNumber;
import example.de.schrotttonne.schrott.ExportImportSave;

public class Optionen {
    /**
     * Set to false by Endetouch when the back area at the top left is pressed and released.
     */
    public boolean optionenOffen=false;

    /**
     * destRect is scratch space reused by draw, touch and Endetouch. bitmapRect and bitmapRect1
     * are the on and off switch images, rebuilt on every draw.
     */
    public Rect destRect,bitmapRect,bitmapRect1,bitmapRect4;

    /**
     * Values come from read; the defaults there apply when nothing has been stored yet.
     */
    public boolean soundaktiv, autoclicker, compactNumbers;

    boolean button1Gedrueckt = false, button2Gedrueckt=false;

    GameView g;

    /**
     * Press flag for the back area (left quarter of the top bar), drawn as a highlight while set.
     */
    boolean gedrueckt1=false;

    ExportImportSave eis;

    /**
     * g.ma must already be set, because ExportImportSave is built from it here.
     */
    public Optionen(GameView g)
    {
        this.g=g;
        destRect=new Rect(0,0,0,0);
        eis=new ExportImportSave(g.ma);
    }

    public void draw(Canvas canvas, int Width, int Height, GameView g)
    {
        // The second fifth of the bitmap's height is split into left and right halves. With a
        // 400x500 bitmap, bitmapRect is (0,100,200,200) and bitmapRect1 is (200,100,400,200).
        bitmapRect4=new Rect(0,0,g.leiste.leistebitmap.getWidth(),g.leiste.leistebitmap.getHeight()/5);
        bitmapRect=new Rect(0,g.leiste.leistebitmap.getHeight()/5,g.leiste.leistebitmap.getWidth()/2,g.leiste.leistebitmap.getHeight()*2/5);
        bitmapRect1=new Rect(g.leiste.leistebitmap.getWidth()/2,g.leiste.leistebitmap.getHeight()/5,g.leiste.leistebitmap.getWidth(),g.leiste.leistebitmap.getHeight()*2/5);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        //DRAW Hintergrund
        paint.setARGB(255, 51, 219, 165);
        canvas.drawRect(0, 0, Width, Height, paint);

        //DRAW Schatten
        destRect.left=0;
        destRect.right=g.getW();
        destRect.top = g.getW() / 6;
        destRect.bottom = g.getW() / 6 + g.getW() / 6 / 5;
        canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect, destRect, paint);

        // Switch rectangles run from 2W/3 to W-W/30 and are a third as tall as wide. With W=600
        // and H=1000 this one spans x 400 to 580 and y 150 to 210. The label size is 180/3.8,
        // about 47.
        destRect.left=Width/3*2;
        destRect.top=(Width/6+Height/5)/2;
        destRect.right=Width-Width/30;
        destRect.bottom=destRect.top+(destRect.right-destRect.left)/3;

        if(soundaktiv==true)
          canvas.drawBitmap(g.leiste.leistebitmap, bitmapRect, destRect, paint);
        else
            canvas.drawBitmap(g.leiste.leistebitmap, bitmapRect1, destRect, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize((destRect.right-destRect.left)/3.8f);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(g.texte.sounds,Width/20,destRect.bottom-Height/100,paint);

        // Same column, lower row: with W=600 and H=1000 this switch spans y 250 to 310, and the
        // third spans y 400 to 460.
        destRect.left=Width/3*2;
        destRect.top=(Width/6+Height*2/5)/2;
        destRect.right=Width-Width/30;
        destRect.bottom=destRect.top+(destRect.right-destRect.left)/3;

        if (compactNumbers==true)
            canvas.drawBitmap(g.leiste.leistebitmap, bitmapRect, destRect, paint);
        else
            canvas.drawBitmap(g.leiste.leistebitmap, bitmapRect1, destRect, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize((destRect.right-destRect.left)/4.1f);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(g.getResources().getText(R.string.compactNumbers)+"",Width/20,destRect.bottom-Height/100,paint);

        // Divider drawn in the current DKGRAY, W/100 thick, at H/6 + 18% of H; with H=1000 that is
        // y 346 to 352.
        canvas.drawRect(Width/15, Height/6 + Height * 18 / 100, Width-Width/12, Height/6 + Height * 18 / 100 +Width/100, paint);

        destRect.left=Width/3*2;
        destRect.top=(Width/6+Height*7/10)/2;
        destRect.right=Width-Width/30;
        destRect.bottom=destRect.top+(destRect.right-destRect.left)/3;

        if(autoclicker==true)
            canvas.drawBitmap(g.leiste.leistebitmap, bitmapRect, destRect, paint);
        else
            canvas.drawBitmap(g.leiste.leistebitmap, bitmapRect1, destRect, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize((destRect.right-destRect.left)/4.1f);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(g.getResources().getText(R.string.autoclicker)+"",Width/20,destRect.bottom-Height/100,paint);

        // Button positions here use g.getW() and g.getH(), while touch uses the passed Width and
        // Height. The hit areas line up only when these are equal.
        int ygedrueckt=0;
        if(button1Gedrueckt==true)
        {
            ygedrueckt=g.getW()/100;
        }


        destRect.left=g.getW()/20+ygedrueckt;
        // The 1.8/6 factor is applied in float and then truncated. With W=600 and H=1000 the
        // export button spans y 733 to 833, and the import button below spans 849 to 949.
        destRect.top=(int)(g.getW()/6+g.getH()/3+g.getH()*1.8f/6)+ygedrueckt;
        destRect.right=g.getW()-g.getW()/20-ygedrueckt;
        destRect.bottom=destRect.top+g.getW()/6;
        if(g.leiste.leistebitmap!=null) {
            canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.buttonRect, destRect, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(g.getResources().getText(R.string.saveExport)+"",g.getW()/2,destRect.bottom-g.getW()/18,paint);


        ygedrueckt=0;
        if(button2Gedrueckt==true)
        {
            ygedrueckt=g.getW()/100;
        }


        destRect.left=g.getW()/20+ygedrueckt;
        destRect.top=g.getW()/6+g.getH()/3+g.getH()*10/24+ygedrueckt;
        destRect.right=g.getW()-g.getW()/20-ygedrueckt;
        destRect.bottom=destRect.top+g.getW()/6;
        if(g.leiste.leistebitmap!=null) {
            canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.buttonRect, destRect, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(g.getResources().getText(R.string.saveImport)+"",g.getW()/2,destRect.bottom-g.getW()/18,paint);

        //DRAW Leiste Open Menu
        paint.setColor(Color.rgb(0, 200, 83));
        // The top bar is drawn last, so it covers anything above W/6.
        canvas.drawRect(0, 0, Width, Width / 6, paint);
        destRect.left = 0;
        destRect.top = 0;
        destRect.right = Width;
        destRect.bottom = Width / 6;
        canvas.drawBitmap(g.leiste.leistebitmap, g.leiste.backRect, destRect, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width/9);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(g.texte.optionen,Width-Width/22,Width/6 - Width/25,paint);

        // Translucent white overlay that marks the back area while it is held.
        paint.setARGB(100,255,255,255);
        if(gedrueckt1==true)
        {
            canvas.drawRect(0, 0, Width/4, Width/6, paint);
        }
    }

    /**
     * Toggles flip here on the down event, so each press flips a switch once however the finger is
     * released.
     */
    public void touch(float x, float y, int Width, int Height)
    {
        if(y<Width/6 && x< Width/4)
            gedrueckt1=true;

        destRect.left=Width/20;
        destRect.top=(int)(Width/6+Height/3+Height*1.8f/6);
        destRect.right=Width-Width/20;
        destRect.bottom=destRect.top+Width/6;
        if(x>destRect.left && y>destRect.top &&x<destRect.right&&y<destRect.bottom)
        {
            button1Gedrueckt=true;
        }

        destRect.left=Width/20;
        destRect.top=Width/6+Height/3+Height*10/24;
        destRect.right=Width-Width/20;
        destRect.bottom=destRect.top+Width/6;
        if(x>destRect.left && y>destRect.top &&x<destRect.right&&y<destRect.bottom)
        {
            button2Gedrueckt=true;
        }

        // These must match the switch rectangles in draw: same column for all three, only y1
        // changes per row.
        int x1=Width/3*2;
        int x2=Width-Width/30;
        int y1=(Width/6+Height/5)/2;
        int y2=y1+(x2-x1)/3;
        if(x>x1&&x<x2&&y>y1&&y<y2)
        {
            soundaktiv=!soundaktiv;
        }

        y1=(Width/6+Height*2/5)/2;
        y2=y1+(x2-x1)/3;
        if(x>x1&&x<x2&&y>y1&&y<y2)
        {
            compactNumbers=!compactNumbers;
            // Applied at once so numbers drawn on the next frame use the new format.
            BigNumber.setNumberDisplayMode(compactNumbers);
        }

        y1=(Width/6+Height*7/10)/2;
        y2=y1+(x2-x1)/3;
        if(x>x1&&x<x2&&y>y1&&y<y2)
        {
            autoclicker=!autoclicker;
        }
    }

    /**
     * Acts only when the release lands in the same region as the recorded press, then clears every
     * press flag.
     */
    public void Endetouch(float x, float y, int Width, int Height)
    {
        destRect.left=g.getW()/20;
        destRect.top=(int)(g.getW()/6+g.getH()/3+g.getH()*1.8f/6);
        destRect.right=g.getW()-g.getW()/20;
        destRect.bottom=destRect.top+g.getW()/6;
        if(x>destRect.left && y>destRect.top &&x<destRect.right&&y<destRect.bottom)
        {
            if(button1Gedrueckt)
            {
                // The event is reported before the export runs.
                g.ma.googlePlayManager.updateEvent(g.ma.getResources().getString(R.string.event_saveexport),1);
                eis.exportSave();
            }

        }

        destRect.left=Width/20;
        destRect.top=Width/6+Height/3+Height*10/24;
        destRect.right=Width-Width/20;
        destRect.bottom=destRect.top+Width/6;
        if(x>destRect.left && y>destRect.top &&x<destRect.right&&y<destRect.bottom)
        {
            if(button2Gedrueckt)
            {
                g.ma.googlePlayManager.updateEvent(g.ma.getResources().getString(R.string.event_saveimport),1);
                eis.importSave();
            }
        }

        // Cleared wherever the finger lifts, so a later release elsewhere cannot trigger a button.
        button1Gedrueckt=false;
        button2Gedrueckt=false;

        if(y<Width/6 && x< Width/4)
        {
            if(gedrueckt1)
                optionenOffen=false;
        }
        gedrueckt1=false;
    }

    public void drag(float x, float y, int Width, int Height)
    {
    }

    public void save(MainActivity m)
    {
        // Mode 0 is Context.MODE_PRIVATE. The keys here must match those in read.
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean("SOUND",soundaktiv);
        editor.putBoolean("CN",compactNumbers);
        editor.putBoolean("AC",autoclicker);

        editor.apply();
    }

    public void read(MainActivity m)
    {
        SharedPreferences pref = m.getSharedPreferences("SCHROTTGAME", 0);
        // Sound and autoclicker default to on, and compact numbers to off.
        soundaktiv=pref.getBoolean("SOUND", true);
        compactNumbers=pref.getBoolean("CN", false);
        autoclicker=pref.getBoolean("AC", true);
        BigNumber.setNumberDisplayMode(compactNumbers);
    }
}
