/*
 * Runs the achievements screen: a scrolling list of 50 entries, a bar with the unlocked count, two
 * Google Play Games buttons and a fixed header with a back area. The owner calls draw once per
 * frame, and calls touch, drag and Endetouch for the start, movement and end of each gesture. The
 * gesture methods set the shared scroll offset, drag speed and pressed flags, which draw then
 * reads to animate the list. Unlock flags are indexed 0 to 49; erfolg sets them, save and read
 * store them in SharedPreferences, and the index is mapped to a Google Play achievement id in two
 * places.
 */
package example.de.schrotttonne;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Screen state and its input handlers. Sizes are derived from the screen width, with Width/6 as
 * the height of one row and of the header.
 */
public class Erfolge{
    /**
     * Source rectangles into the two sprite sheets, rebuilt in every draw. destRect is one shared
     * target rectangle, overwritten before each drawBitmap call.
     */
    public Rect bitmapRect,bitmapRect1,ausrufeRect,fragezeichenRect,destRect,gpgAchievements,gpgLeaderbords;
    /**
     * erfolgebitmap is split into quarters: the top-left quarter is the unlocked icon and the
     * bottom-left quarter is the locked icon. googleplaygames is split into a left half and a
     * right half, one for each button.
     */
    public Bitmap erfolgebitmap,googleplaygames;
    /**
     * Endetouch sets this to false when the back area is tapped.
     */
    public boolean erfolgeOffen=false;
    /**
     * Pressed flags for the back area and the two buttons. touch sets them and Endetouch acts on
     * one only if it is still set, so a release counts only when the press started in the same
     * area.
     */
    boolean gedrueckt1=false,achievementsPressed=false,leaderbordsPressed=false;
    /**
     * Sets the length of both arrays and every loop here. The two index-to-id chains below cover
     * exactly 0 to 49, so changing this count means changing those chains too.
     */
    public final int anzahlErfolge=50;
    /**
     * Index i is achievement number i, as passed to erfolg and stored under the key "ERFOLG"+i.
     */
    public boolean[] erfolgeBoolean=new boolean[anzahlErfolge];
    /**
     * The constructor replaces this array with g.texte.erfolgeText, which must hold at least
     * anzahlErfolge entries because draw reads erfolgeText[i] for every i.
     */
    String[] erfolgeText=new String[anzahlErfolge];
    /**
     * erfolg stores 100 here together with the index it has just unlocked.
     */
    int erfolgAnzeigeZeit=0;
    int erfolgAnzeigeNummer=0;
    /**
     * Scroll offset of the list in pixels. It is 0 at the top and becomes negative when scrolled
     * down; positive values mean the list was pulled past its top. It is separate from the
     * yverschiebung parameter, which shifts the whole screen.
     */
    int yVerschiebung=0;
    /**
     * Sums the finger movement of the current gesture. draw divides it by 1.2 every frame and adds
     * it to the offset once the finger is up, which gives momentum.
     */
    int dragSpeed;
    /**
     * True while a finger is down. Spring-back and momentum are suspended while it is set.
     */
    boolean gedrueckt=false;
    float ytouch=0;
    /**
     * g.texte must already be built, since its text array is taken over here.
     */
    public Erfolge(Resources r,GameView g){
        erfolgebitmap=BitmapFactory.decodeResource(r, R.drawable.erfolg);
        googleplaygames=BitmapFactory.decodeResource(r, R.drawable.googleplaygames);
        destRect=new Rect(0,0,0,0);
        erfolgeText=g.texte.erfolgeText;
    }
    /**
     * Drawing order matters here. The list rows come first, then the scroll physics, the count bar
     * and the buttons, and finally the fixed header on top, so anything scrolled under the header
     * is covered by it.
     */
    public void draw(Canvas canvas,int Width,int Height,int yverschiebung,GameView g,Texte texte){
        bitmapRect=new Rect(0,0,erfolgebitmap.getWidth()/2,erfolgebitmap.getHeight()/2);
        bitmapRect1=new Rect(0,erfolgebitmap.getHeight()/2,erfolgebitmap.getWidth()/2,erfolgebitmap.getHeight());
        fragezeichenRect=new Rect(erfolgebitmap.getWidth()/2,0,erfolgebitmap.getWidth(),erfolgebitmap.getHeight()/2);
        ausrufeRect=new Rect(erfolgebitmap.getWidth()/2,erfolgebitmap.getHeight()/2,erfolgebitmap.getWidth(),erfolgebitmap.getHeight());
        gpgAchievements=new Rect(0,0,googleplaygames.getWidth()/2,googleplaygames.getHeight());
        gpgLeaderbords=new Rect(googleplaygames.getWidth()/2,0,googleplaygames.getWidth(),googleplaygames.getHeight());
        Paint paint=new Paint();
        paint.setAntiAlias(true);

        // Shadow strip under the button band. With Width 1080 it spans y from 360 to 396.
        destRect.left=0;
        destRect.right=Width;
        destRect.top=2*Width/6;
        destRect.bottom=2*Width/6+(Width/6)/5;
        canvas.drawBitmap(g.leiste.schatten, g.leiste.schattenObenRect, destRect, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width/23);
        paint.setTextAlign(Paint.Align.LEFT);
        // Row i spans from top to top+Width/6, with top = Width/6*(i+1) + yverschiebung +
        // yVerschiebung + extraY. With Width 1080 and both offsets 0, row 0 spans 201 to 381 and
        // row 1 spans 381 to 561.
        int extraY=Width/50;
        for(int i=0;i<anzahlErfolge;i++) {
            destRect.left=0;
            destRect.top=Width/6*(i+1)+yverschiebung+yVerschiebung+extraY;
            destRect.right=Width/6;
            destRect.bottom=Width/6+yverschiebung+Width/6*(i+1)+yVerschiebung+extraY;
           // Culls rows whose top is at or above the header line or below the view height. A row
           // that starts under the header is skipped entirely rather than clipped.
           if(destRect.top>Width/6&&destRect.top<g.getH()){
               // Unlocked rows get the top-left icon with dark gray text; locked rows get the
               // bottom-left icon with lighter gray text.
               if(erfolgeBoolean[i]){
                   paint.setColor(Color.DKGRAY);
                   canvas.drawBitmap(erfolgebitmap, bitmapRect, destRect, paint);
                   // The text starts Width/25 right of the icon, and its baseline is Width/15
                   // above the row bottom. With Width 1080 that is x 223 and a baseline 72 pixels
                   // above the bottom.
                   canvas.drawText(erfolgeText[i], destRect.right + Width / 25, destRect.bottom - Width / 15, paint);
               } else {
                   paint.setColor(Color.GRAY);
                   canvas.drawBitmap(erfolgebitmap, bitmapRect1, destRect, paint);
                   canvas.drawText(erfolgeText[i], destRect.right + Width / 25, destRect.bottom - Width / 15, paint);
               }

           }
        }
        // scrolled past the top: spring back
        if(yVerschiebung>0&&!gedrueckt){
            // Removes a fifth of the overshoot plus Height/200 each frame. With Height 1920 an
            // offset of 100 goes to 71, then 48, and so on, and is clamped at 0. Zeroing dragSpeed
            // stops momentum from pushing the list back out.
            yVerschiebung+=-yVerschiebung/5-Height/200;
            dragSpeed=0;
            if(yVerschiebung<0){
                yVerschiebung=0;
            }
        }
        // scrolled past the end of the list: spring back
        if(yVerschiebung<-(Width/6)*anzahlErfolge+Height-2*Width/6&&!gedrueckt){
            // The lowest offset allowed. With Width 1080 and Height 1920 it is -9000+1920-360 =
            // -7440. An offset of -7540 gives abstand -100 and moves to -7506 in the next frame.
            int untereGrenze=-(Width/6)*anzahlErfolge+Height-2*Width/6;
            int abstand=yVerschiebung-untereGrenze;
            // abstand is negative here, so -abstand/4 plus Height/200 moves the list back up by a
            // quarter of the overshoot and a little more. The clamp below stops it passing the
            // bound.
            yVerschiebung+=-abstand/4+Height/200;
            if(yVerschiebung>untereGrenze){
                yVerschiebung=untereGrenze;
            }
        }
        // momentum after releasing the drag
        dragSpeed/=1.2f;
        // While the finger is down, drag moves the list directly, so the speed is applied only
        // after release.
        if(!gedrueckt) {
            yVerschiebung += dragSpeed;
        }

        // Translucent white highlight (alpha 100 of 255) over the back area while it is pressed.
        paint.setARGB(100,255,255,255);
        if(gedrueckt1)
            canvas.drawRect(0,yverschiebung-Width/6,Width/4,Width/6,paint);

        // The count bar moves with yverschiebung. The header drawn later stays fixed at the top
        // and covers the bar wherever the two overlap.
        paint.setColor(g.color2);
        canvas.drawRect(0, yverschiebung, Width, Width/6+yverschiebung, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(Width/11);
        // Counts the unlocked flags for the "n/50" label.
        int anzahlErfolgeGeschaft=0;
        for(int i=0;i<anzahlErfolge;i++){
            if(erfolgeBoolean[i]){
                anzahlErfolgeGeschaft++;
            }
        }
        canvas.drawText(anzahlErfolgeGeschaft+"/"+anzahlErfolge, Width/25, Width/6+yverschiebung-Width/25, paint);

        // A pressed button is drawn inset by Width/70 on every side. With Width 1080 the
        // achievements button spans 730..900 by 190..360, or 745..885 by 205..345 when pressed.
        int animation=0;
        if(achievementsPressed){
            animation=Width/70;
        }
        // Its horizontal range matches the touch zone Width-2*Width/6 to Width-Width/6 used in
        // touch and Endetouch.
        destRect.left=Width-2*Width/6+Width/100+animation;
        destRect.top=Width/6+Width/100+animation;
        destRect.right=Width-Width/6-animation;
        destRect.bottom=2*Width/6-animation;
        canvas.drawBitmap(googleplaygames,gpgAchievements,destRect,paint);

        animation=0;
        if(leaderbordsPressed){
            animation=Width/70;
        }
        // Leaderboard button in the last sixth of the width. With Width 1080 it spans x 910 to
        // 1080 over the same rows as the achievements button.
        destRect.left=Width-Width/6+Width/100+animation;
        destRect.top=Width/6+Width/100+animation;
        destRect.right=Width-animation;
        destRect.bottom=2*Width/6-animation;
        canvas.drawBitmap(googleplaygames,gpgLeaderbords,destRect,paint);

        // Fixed header: a green fill, then the bar image if one is loaded, then the title
        // right-aligned Width/22 from the right edge.
        paint.setColor(Color.rgb(0,200,83));
        canvas.drawRect(0, 0, Width, Width / 6, paint);
        destRect.left=0;
        destRect.top=0;
        destRect.right=Width;
        destRect.bottom=Width/6;
        if(g.leiste.leistebitmap!=null)
            canvas.drawBitmap(g.leiste.leistebitmap,g.leiste.backRect,destRect,paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Width/9);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(g.texte.erfolge, Width-Width/22, Width/6-Width/25, paint);

        // Draws the back-area highlight again over the header, since the header has just painted
        // over the first one.
        paint.setARGB(100,255,255,255);
        if(gedrueckt1)
            canvas.drawRect(0,0,Width/4,Width/6,paint);
    }
    /**
     * Start of a gesture. It records which zone was hit and the start y for drag. The back zone is
     * the top header row in its left quarter; the button zone is the band from Width/6 to
     * 2*Width/6.
     */
    public void touch(float x,float y,int Width,int Height){
        if(y<Width/6&&x<Width/4){
            gedrueckt1=true;
        }
        if(y>=Width/6&&y<=2*Width/6) {
            // x equal to Width-Width/6 falls into the achievements button, and the release test in
            // Endetouch uses the same boundary.
            if (x >= Width - 2 * Width / 6 && x <= Width - Width / 6) {
                achievementsPressed = true;
            } else if (x > Width - Width / 6) {
                leaderbordsPressed = true;
            }
        }
        ytouch=y;
        gedrueckt=true;
    }
    /**
     * End of a gesture. An action fires only if the release is inside the same zone whose flag
     * touch set. After that, all gesture state is cleared, whatever happened.
     */
    public void Endetouch(float x,float y,int Width,int Height,GameView g){
        if(y<Width/6&&x<Width/4&&gedrueckt1){
            // Closes the screen. dragSpeed is zeroed so that leftover momentum does not scroll the
            // list when it is next opened.
            erfolgeOffen=false;
            dragSpeed=0;
        }
        if(y>=Width/6&&y<=2*Width/6) {
            if(x>=Width-2*Width/6&&x<=Width-Width/6&&achievementsPressed){
                // sync all locally unlocked achievements before showing them
                if (erfolgeBoolean[0]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_factory_i));}
                if (erfolgeBoolean[1]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_factory_ii));}
                if (erfolgeBoolean[2]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_factory_iii));}
                if (erfolgeBoolean[3]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_factory_iv));}
                if (erfolgeBoolean[4]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_factory_v));}
                if (erfolgeBoolean[5]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_i));}
                if (erfolgeBoolean[6]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_ii));}
                if (erfolgeBoolean[7]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_iii));}
                if (erfolgeBoolean[8]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_iv));}
                if (erfolgeBoolean[9]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_v));}
                if (erfolgeBoolean[10]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrap_i));}
                if (erfolgeBoolean[11]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrap_ii));}
                if (erfolgeBoolean[12]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrap_iii));}
                if (erfolgeBoolean[13]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrap_iv));}
                if (erfolgeBoolean[14]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrap_v));}
                if (erfolgeBoolean[15]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_i));}
                if (erfolgeBoolean[16]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_ii));}
                if (erfolgeBoolean[17]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_iii));}
                if (erfolgeBoolean[18]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_iv));}
                if (erfolgeBoolean[19]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_v));}
                if (erfolgeBoolean[20]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_2_i));}
                if (erfolgeBoolean[21]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_2_ii));}
                if (erfolgeBoolean[22]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_2_iii));}
                if (erfolgeBoolean[23]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_2_iv));}
                if (erfolgeBoolean[24]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_bonus_2_v));}
                if (erfolgeBoolean[25]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_recycler_i));}
                if (erfolgeBoolean[26]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_recycler_ii));}
                if (erfolgeBoolean[27]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_recycler_iii));}
                if (erfolgeBoolean[28]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_recycler_iv));}
                if (erfolgeBoolean[29]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_recycler_v));}
                if (erfolgeBoolean[30]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_golden_factory_i));}
                if (erfolgeBoolean[31]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_golden_factory_ii));}
                if (erfolgeBoolean[32]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_golden_factory_iii));}
                if (erfolgeBoolean[33]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_golden_factory_iv));}
                if (erfolgeBoolean[34]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_golden_factory_v));}
                if (erfolgeBoolean[35]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_daily_gift_i));}
                if (erfolgeBoolean[36]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_daily_gift_ii));}
                if (erfolgeBoolean[37]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_daily_gift_iii));}
                if (erfolgeBoolean[38]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_daily_gift_iv));}
                if (erfolgeBoolean[39]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_daily_gift_v));}
                if (erfolgeBoolean[40]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrapyard_i));}
                if (erfolgeBoolean[41]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrapyard_ii));}
                if (erfolgeBoolean[42]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrapyard_iii));}
                if (erfolgeBoolean[43]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrapyard_iv));}
                if (erfolgeBoolean[44]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_scrapyard_v));}
                if (erfolgeBoolean[45]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_collection_i));}
                if (erfolgeBoolean[46]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_collection_ii));}
                if (erfolgeBoolean[47]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_collection_iii));}
                if (erfolgeBoolean[48]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_collection_iv));}
                if (erfolgeBoolean[49]) {g.ma.googlePlayManager.unlockAchievement(g.ma.getResources().getString(R.string.achievement_barrel_collection_v));}
                // The achievements view opens after the unlock calls above, which use the same
                // index-to-id order as erfolg.
                g.ma.googlePlayManager.showAchievements();
            } else  if(x>Width-Width/6&&leaderbordsPressed){
                // Submits four scores before the leaderboards open: both scrapyard levels, the sum
                // of the two golden scrap fields and the money per second from the barrels.
                g.ma.googlePlayManager.updateLeaderbord(g.ma.getResources().getString(R.string.leaderboard_scrapyard_level),g.v.schrottplatz.level);
                g.ma.googlePlayManager.updateLeaderbord(g.ma.getResources().getString(R.string.leaderboard_golden_scrapyard_level),g.v.schrottplatz.levelGold);
                g.ma.googlePlayManager.updateLeaderbord(g.ma.getResources().getString(R.string.leaderboard_total_golden_scrap),g.maschine.goldeneFabrik.goldenerSchrott+g.maschine.goldeneFabrik.AktiverGoldenerSchrott);
                g.ma.googlePlayManager.updateLeaderbord(g.ma.getResources().getString(R.string.leaderboard_barrel_collection___s),g.v.tonnen.getMoneyPerSecond());
                g.ma.googlePlayManager.showLeaderboards();
            }
        }
        // Clearing these ends the gesture, so draw resumes spring-back and momentum in the next
        // frame.
        ytouch=0;
        gedrueckt=false;
        gedrueckt1=false;
        achievementsPressed=false;
        leaderbordsPressed=false;
    }
    /**
     * The list moves only when the finger is below 2*Width/6, but dragSpeed always grows, so a
     * gesture over the header still builds momentum. From ytouch 800 to y 830 both values grow by
     * 30. Fractional steps are truncated when added to the int fields.
     */
    public void drag(float x,float y,int Width,int Height){
        float ydifferenz=y-ytouch;
        if(y>2*Width/6){
            yVerschiebung+=ydifferenz;
        }
        dragSpeed+=ydifferenz;
        ytouch=y;
    }
    /**
     * Writes every flag as "ERFOLG"+i into the private preferences file "SCHROTTGAME". apply saves
     * in the background without waiting.
     */
    public void save(MainActivity ma){
        SharedPreferences pref = ma.getSharedPreferences("SCHROTTGAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        for(int i=0;i<anzahlErfolge;i++) {
            editor.putBoolean("ERFOLG"+i,erfolgeBoolean[i]);
        }
        editor.apply();
    }
    /**
     * Uses the same file and keys as save; a missing key reads as false.
     */
    public void read(MainActivity ma){
        SharedPreferences pref = ma.getSharedPreferences("SCHROTTGAME", Context.MODE_PRIVATE);
        for(int i=0;i<anzahlErfolge;i++) {
            erfolgeBoolean[i]= pref.getBoolean("ERFOLG"+i,false);
        }
    }
    /**
     * Unlocks achievement nummer only the first time, so the sound and the remote unlock happen
     * once. A number outside 0..49 throws at the array access. Nothing is saved here, so
     * persistence needs a later call to save.
     */
    public void erfolg(int nummer,MainActivity ma){
        if(!erfolgeBoolean[nummer]){
            erfolgeBoolean[nummer]=true;
            erfolgAnzeigeZeit=100;
            erfolgAnzeigeNummer=nummer;
            ma.playErfolgSound();
            // This index-to-id mapping must stay in step with the chain in Endetouch.
            if (nummer == 0) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_factory_i));}
            else if (nummer == 1) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_factory_ii));}
            else if (nummer == 2) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_factory_iii));}
            else if (nummer == 3) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_factory_iv));}
            else if (nummer == 4) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_factory_v));}
            else if (nummer == 5) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_i));}
            else if (nummer == 6) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_ii));}
            else if (nummer == 7) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_iii));}
            else if (nummer == 8) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_iv));}
            else if (nummer == 9) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_v));}
            else if (nummer == 10) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrap_i));}
            else if (nummer == 11) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrap_ii));}
            else if (nummer == 12) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrap_iii));}
            else if (nummer == 13) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrap_iv));}
            else if (nummer == 14) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrap_v));}
            else if (nummer == 15) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_i));}
            else if (nummer == 16) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_ii));}
            else if (nummer == 17) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_iii));}
            else if (nummer == 18) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_iv));}
            else if (nummer == 19) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_v));}
            else if (nummer == 20) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_2_i));}
            else if (nummer == 21) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_2_ii));}
            else if (nummer == 22) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_2_iii));}
            else if (nummer == 23) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_2_iv));}
            else if (nummer == 24) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_bonus_2_v));}
            else if (nummer == 25) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_recycler_i));}
            else if (nummer == 26) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_recycler_ii));}
            else if (nummer == 27) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_recycler_iii));}
            else if (nummer == 28) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_recycler_iv));}
            else if (nummer == 29) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_recycler_v));}
            else if (nummer == 30) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_golden_factory_i));}
            else if (nummer == 31) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_golden_factory_ii));}
            else if (nummer == 32) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_golden_factory_iii));}
            else if (nummer == 33) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_golden_factory_iv));}
            else if (nummer == 34) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_golden_factory_v));}
            else if (nummer == 35) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_daily_gift_i));}
            else if (nummer == 36) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_daily_gift_ii));}
            else if (nummer == 37) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_daily_gift_iii));}
            else if (nummer == 38) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_daily_gift_iv));}
            else if (nummer == 39) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_daily_gift_v));}
            else if (nummer == 40) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrapyard_i));}
            else if (nummer == 41) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrapyard_ii));}
            else if (nummer == 42) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrapyard_iii));}
            else if (nummer == 43) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrapyard_iv));}
            else if (nummer == 44) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_scrapyard_v));}
            else if (nummer == 45) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_collection_i));}
            else if (nummer == 46) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_collection_ii));}
            else if (nummer == 47) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_collection_iii));}
            else if (nummer == 48) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_collection_iv));}
            else if (nummer == 49) {ma.googlePlayManager.unlockAchievement(ma.getResources().getString(R.string.achievement_barrel_collection_v));}


        }
    }
}
