/*
 * Draws the bottom navigation bar of four equal tabs, the top bar with the current scrap number, a
 * marker for bins ready to collect, and a sliding achievement banner. The icon sheet is scaled
 * once on the first draw and cut into stacked strips whose rectangles other screens also reuse.
 * touch marks the tab under the finger, and Endetouch switches screens only when the release lands
 * on that same tab, then clears the marks. Each confirmed release on tabs 0 to 2 also feeds code,
 * which counts progress through a fixed tab sequence in Code.
 */
package example.de.schrotttonne;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import example.de.schrotttonne.schrott.Text;

public class Leiste {
    /**
     * Press marks for the four tabs; touch sets them, and Endetouch or reset clears them.
     */
    boolean gedrueckt1=false,gedrueckt2=false,gedrueckt3=false,gedrueckt4=false;
    boolean animation=false;
    public Bitmap leistebitmap;
    private Bitmap leistebitmap1;
    public Bitmap schatten;
    public Rect destRect,destRect2,backRect,buttonRect,shopRect,schattenObenRect,schattenUntenRect;
    public Rect bitmapRect;
    /**
     * Tab chosen by the last confirmed release, 0 to 3.
     */
    public int WBildschirm=0;
    /**
     * Number of tab releases matched so far in the sequence that code checks.
     */
    int Code =0;

public Leiste(Resources r) {
    // The source sheet is kept only until the first draw, which needs the screen width to scale
    // it.
    leistebitmap1 = BitmapFactory.decodeResource(r,R.drawable.icons);
    schatten = BitmapFactory.decodeResource(r,R.drawable.shadow);
    destRect=new Rect();
    destRect2=new Rect();
}
    public void draw(Canvas canvas, int Width, int Height, int Bildschirm, GameView g) {
        if(leistebitmap1!=null){
            // Scaled to Width by Width/2, and the unscaled original is recycled, so this runs once
            // and the sizes fixed by the first frame's Width stay in use.
            leistebitmap  =Bitmap.createScaledBitmap(leistebitmap1,Width,Width/2,true);
            leistebitmap1.recycle();
            leistebitmap1=null;
            // The sheet holds five strips, each height/5 high: row 0 is the tab bar, row 2 the
            // back bar, row 3 the button and row 4 the shop strip.
            bitmapRect=new Rect(0,0,leistebitmap.getWidth(),leistebitmap.getHeight() / 5);
            buttonRect=new Rect(0,leistebitmap.getHeight()*3/5,leistebitmap.getWidth(),leistebitmap.getHeight()*4/5);
            shopRect=new Rect(0,leistebitmap.getHeight()*4/5,leistebitmap.getWidth(),leistebitmap.getHeight());
            backRect=new Rect(0,leistebitmap.getHeight()*2/5,leistebitmap.getWidth(),leistebitmap.getHeight()*3/5);
            // The shadow image is split into a top half, used below the top bar, and a bottom
            // half, used above the tab bar.
            schattenObenRect=new Rect(0,0,schatten.getWidth(),schatten.getHeight()/2);
            schattenUntenRect=new Rect(0,schatten.getHeight()/2,schatten.getWidth(),schatten.getHeight());
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        destRect.left=0;
        destRect.right=Width;
        // The shadow sits directly above the tab bar and is W/30 high.
        destRect.top=Height-Width/6-Width/6/5;
        destRect.bottom=Height-Width/6;
        canvas.drawBitmap(schatten,schattenUntenRect,destRect,paint);

        destRect.left=0;
        destRect.top=Height-Width/6;
        destRect.right=Width;
        destRect.bottom=Height;
        paint.setColor(g.bg2);
        canvas.drawRect(destRect,paint);
        canvas.drawBitmap(leistebitmap ,bitmapRect,destRect,paint);

        paint.setColor(g.bg2);
        canvas.drawRect(0, 0, Width, Width/6, paint);
        paint.setColor(Color.argb(255, 0, 100, 230));

        Text.drawText(g.tonne.schrott.getNumberAsString(),Width/2-Width*9/20,g.getW()/60,Width*9/10,g.getW()/6-g.getW()/30,canvas,paint,Paint.Align.CENTER);

        paint.setARGB(100, 255, 255, 255);
        // A tab is highlighted while pressed, or when its index equals either Bildschirm or
        // WBildschirm.
        if(gedrueckt1||Bildschirm==0||WBildschirm==0)
            canvas.drawRect(0,destRect.top, Width / 4, Height, paint);
        if(gedrueckt2||Bildschirm==1||WBildschirm==1)
            canvas.drawRect(Width/4,destRect.top,Width/4*2,Height, paint);
        if(gedrueckt3||Bildschirm==2||WBildschirm==2)
            canvas.drawRect(Width / 4 * 2, destRect.top, Width / 4 * 3, Height, paint);
        if(gedrueckt4||Bildschirm==3||WBildschirm==3)
            canvas.drawRect(Width / 4 * 3, destRect.top, Width, Height, paint);
        paint.setAlpha(255);

        if(g.ftonnen.tonneIstEinzusammeln()){
            // The marker is centred at W/7 over the first tab; its top is still the tab bar top,
            // and its bottom is restored afterwards for the banner.
            destRect.left=Width/7-Width/16;
            destRect.right=Width/7+Width/16;
            destRect.bottom=Height-Width/30;
            canvas.drawBitmap(g.v.erfolge.erfolgebitmap,g.v.erfolge.ausrufeRect,destRect,paint);
            destRect.bottom=Height;
        }
        //ERFOLGE
        if(g.v.erfolge.erfolgAnzeigeZeit>0){
            paint.setColor(Color.rgb(0, 200, 83));
            // erfolgAnzeigeZeit counts down by one each frame. Above 90 the banner slides up, e.g.
            // W=1080 at time 95 puts its top at Height - 180*5/10 = Height - 90. From 10 to 90 it
            // covers the tab bar, and below 10 it slides back down.
            if(g.v.erfolge.erfolgAnzeigeZeit>90){
                destRect.left=0;
                destRect.top=Height-Width / 6 * (100 - g.v.erfolge.erfolgAnzeigeZeit)/10;
                destRect.right=Width;
                destRect.bottom=Height-Width / 6 * (100 - g.v.erfolge.erfolgAnzeigeZeit)/10+Width/6;
            }else if (g.v.erfolge.erfolgAnzeigeZeit<10){
                destRect.left=0;
                destRect.top=Height-Width / 6 * (g.v.erfolge.erfolgAnzeigeZeit)/10;
                destRect.right=Width;
                destRect.bottom=Height-Width / 6 * (g.v.erfolge.erfolgAnzeigeZeit)/10+Width/6;
            }
            else{
                destRect.left=0;
                destRect.top=Height-Width / 6;
                destRect.right=Width;
                destRect.bottom=Height;
            }
            canvas.drawRect(destRect, paint);
            // The banner's left square, W/6 wide, holds the achievement icon, and the text follows
            // after it.
            destRect.right=Width/6;
            canvas.drawBitmap(g.v.erfolge.erfolgebitmap,g.v.erfolge.bitmapRect,destRect,paint);

            paint.setColor(Color.DKGRAY);
            paint.setTextSize(Width/23);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(g.v.erfolge.erfolgeText[g.v.erfolge.erfolgAnzeigeNummer],destRect.right+Width/25,destRect.bottom-Width/15,paint);

            g.v.erfolge.erfolgAnzeigeZeit--;
        }
    }

    public void touch(float x, float y, int Width, int Height) {
        // x/Width is float division, so t is the quarter under the finger; e.g. x=700 of 1080
        // gives 2.59 and tab 2.
        int Y= Height - Width / 6, t= (int) (x / Width * 4);
        // A press above the tab bar resets Code, so any other touch breaks the sequence.
        if (y > Y) {
            if (t == 0)
                gedrueckt1 = true;
            else if (t == 1)
                gedrueckt2 = true;
            else if (t == 2)
                gedrueckt3 = true;
            else if (t == 3)
                gedrueckt4 = true;
        }else
            Code =0;
    }


    public void Endetouch(float x, float y, int Width, int Height,MainActivity ma) {
        int Y= Height - Width / 6, t= (int) (x / Width * 4);
        if(y>Y) {
            // Switches only when the press started on the same tab.
            if(t == 0&&gedrueckt1) {
                WBildschirm =0;
                animation =true;
                code(0,ma);
            }
            else if(t == 1&&gedrueckt2) {
                WBildschirm =1;
                animation =true;
                code(1,ma);
                // Switching to tab 1 closes the recycler and both factory panels.
                ma.g.maschine.recycler.istOffen=false;
                ma.g.maschine.fabrik.istOffen=false;
                ma.g.maschine.goldeneFabrik.istOffen=false;
            }
            else if(t == 2&&gedrueckt3) {
                WBildschirm =2;
                animation =true;
                code(2,ma);
            }
            else if(t == 3&&gedrueckt4){
                animation =true;
                WBildschirm =3;
                // Tab 3 resets Code instead of feeding it, so it never advances the sequence.
                Code =0;
            }
            // Set whenever a release lands in the tab bar, even when no tab switches.
            ma.g.laden.gedruektDauer =-20;
        }
        gedrueckt1=false;
        gedrueckt2=false;
        gedrueckt3=false;
        gedrueckt4=false;
    }

    /**
     * Clears the press marks and returns to tab 0; Code and animation are left unchanged.
     */
    void reset(){
        gedrueckt1=false;
        gedrueckt2=false;
        gedrueckt3=false;
        gedrueckt4=false;
        WBildschirm =0;
    }

    // Geheime Tastenfolge in der Leiste, schaltet bei passenden Optionen die goldene Tonne frei
    private void code(int c, MainActivity ma){
        // Each step accepts exactly one tab. A wrong tab resets to 0 without counting as a new
        // first step, so all 17 releases must be entered again.
        if(Code ==0&&c==0)
            Code++;
        else if(Code ==1&&c==1)
            Code++;
        else if(Code ==2&&c==2)
            Code++;
        else if(Code ==3&&c==1)
            Code++;
        else if(Code ==4&&c==0)
            Code++;
        else if(Code ==5&&c==2)
            Code++;
        else if(Code ==6&&c==0)
            Code++;
        else if(Code ==7&&c==1)
            Code++;
        else if(Code ==8&&c==2)
            Code++;
        else if(Code ==9&&c==0)
            Code++;
        else if(Code ==10&&c==1)
            Code++;
        else if(Code ==11&&c==0)
            Code++;
        else if(Code ==12&&c==0)
            Code++;
        else if(Code ==13&&c==0)
            Code++;
        else if(Code ==14&&c==0)
            Code++;
        else if(Code ==15&&c==0)
            Code++;
        else if(Code ==16&&c==0){
            // Completing the sequence resets Code first, so it can be entered again.
            Code =0;
            // The unlock needs sound off, autoclicker off and compact numbers on at that moment;
            // otherwise the completed sequence has no effect.
            if(!ma.g.v.o.soundaktiv&&!ma.g.v.o.autoclicker&&ma.g.v.o.compactNumbers)
                ma.g.tonne.goldeneTonne=true;
        }
        else
            Code =0;
    }
}
