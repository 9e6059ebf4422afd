/*
 * Shows a single modal popup with a dimmed backdrop, a stretchable background and a close button.
 * The open methods ignore calls while a popup is showing; they set the text, the number of middle
 * rows and the flags. draw rebuilds the layout each frame: the backdrop fades in over
 * `maxAnimation` ms, the background bitmap is cut into quarter strips stacked to the needed
 * height, and text plus an optional `Schrott` line are drawn on top. touchDown and touchUp run the
 * close button as a press-and-release, and a release outside the popup also closes it when
 * allowed.
 */
package example.de.schrotttonne.schrott;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import example.de.schrotttonne.GameView;
import example.de.schrotttonne.R;
import example.de.schrotttonne.games.Tonnenhalten;

public class PopupWindow {
    private boolean isOpen = false;
    private GameView g;
    private String text2;
    private String Schrott = "";
    private Rect position;
    private Rect close;
    private Rect scrRect1;
    private Rect scrRect2;
    private Rect scrRect3;
    private Rect scrRectClose;
    /**
     * The number of stretched middle strips between the top and bottom strips. The total layout
     * height is split into this count + 2 equal rows.
     */
    private int anzahlZwischenSpalten;
    private int breite;
    private int hoehe;

    private boolean closeable = true;
    private String text = "";
    private final int maxAnimation = 100; //ms
    /**
     * Milliseconds of fade-in so far, capped at `maxAnimation`. `lastDrawTime` == 0 marks a fresh
     * opening that has not drawn yet.
     */
    private int animation = 0;
    private long lastDrawTime = 0;
    private boolean closeButtonPressed = false;

    private Bitmap background;
    boolean restart = false;

    public PopupWindow(GameView g){
        this.g = g;
        position = new Rect();
        close = new Rect();
    }

    /**
     * `closeable` is set after reset because reset forces it to true. Swapping the two lines would
     * make every popup closeable.
     */
    public void open(boolean closeable, int sizeH, String text){
        if(!isOpen()){
            isOpen = true;
            this.text = text;
            Schrott = "";
            reset();
            this.closeable = closeable;
            anzahlZwischenSpalten = sizeH;
            restart = false;
        }

    }

    public void openAd(){
        if(!isOpen()){
            closeable = true;
            isOpen = true;
            anzahlZwischenSpalten = 4;
            Schrott = "";
            // The remaining boost time is passed in seconds (ms / 1000) to the formatter and shown
            // in brackets after the ad text.
            text = g.ma.getResources().getString(R.string.ad2) + "(" + Tonnenhalten.getTime(g.getX5BoostTimeLeft() / 1000) + ")";
            reset();
        }
    }

    public void openRestart(boolean closeable, int sizeH, String text){
        if(!isOpen()){
            isOpen = true;
            this.text = text;
            Schrott = "";
            reset();
            this.closeable = closeable;
            anzahlZwischenSpalten = sizeH;
            restart = true;
        }

    }

    /**
     * `closeable` is left as reset sets it, so a Schrott popup can always be closed. A non-empty
     * `schrott` also moves the main text off the vertical centre.
     */
    public void openSchrott(String schrott, String text, String text2) {
        if(!isOpen()) {
            isOpen = true;
            Schrott = schrott;
            this.text2 = text2;
            this.text = text;
            anzahlZwischenSpalten = 4;

            restart = false;
            reset();
        }
    }

    /**
     * A non-closeable popup ignores this, which also blocks the outside-tap and close-button paths
     * in touchUp.
     */
    public void close(){
        if(closeable) {
            isOpen = false;
            reset();
        }
    }

    private void reset(){
        animation = 0;
        lastDrawTime = 0;
        closeable = true;
    }

    public boolean isOpen(){
        return isOpen;
    }



    public void draw(Canvas canvas, Paint paint) {
        drawBackground(canvas, paint);

        // While a restart popup is open, this resets `schrott` again on every frame, not just
        // once.
        if(restart)
            g.tonne.schrott.reset();

        boolean inDerMitteZeichenY = true;
        if(!Schrott.equals(""))
            inDerMitteZeichenY = false;

        paint.setColor(Color.BLACK);
        paint.setTextSize(g.getWidth() / 15);
        TextRect textRect = new TextRect(paint, 8);
        // The text box is half the background width and 5/6 of its height, using the sizes from
        // the most recent layout pass in drawBackground.
        textRect.prepare(text, breite * 10 / 20, hoehe * 5 / 6);
        textRect.draw(canvas, g.getWidth() / 2 - g.getWidth() / 40, g.getHeight() / 2 - hoehe / 2.5f, inDerMitteZeichenY);

        drawCloseButton(canvas, paint);

        if(!Schrott.equals("")){
            Text.drawText(Schrott, g.getWidth() / 2 - g.getWidth() * 3 / 8, (int)(g.getHeight() / 2 + hoehe / 4.f), g.getWidth() * 3 / 4, g.getWidth() / 11, canvas, paint, Paint.Align.CENTER);
        }
    }

    /**
     * The press effect widens the button by width/130 on every side. The rectangle is computed
     * even when the button is hidden, so touchDown and touchUp always test a current area.
     */
    private void drawCloseButton(Canvas canvas, Paint paint) {
        int gedrueckt = 0;
        if(closeButtonPressed)
            gedrueckt = g.getWidth() / 130;

        close.top = g.getHeight() / 2 - hoehe / 2 - g.getWidth() / 30 - gedrueckt;
        close.bottom = close.top + g.getWidth() / 9 + gedrueckt*2;
        close.left = g.getWidth() - g.getWidth() / 7 - gedrueckt;
        close.right = close.left + g.getWidth() / 9 + gedrueckt*2;

        if(closeable)
            canvas.drawBitmap(background, scrRectClose, close, paint);
    }




    /**
     * The first call loads the bitmap once and scales it to width − width/15. It is then cut into
     * quarters: top strip, middle strip, bottom strip, and the left square of the last quarter
     * (its side is a quarter of the height) used as the close icon.
     */
    private void drawBackground(Canvas canvas, Paint paint) {
        if (background == null) {
            background = BitmapFactory.decodeResource(g.getResources(), R.drawable.popup);
            breite = g.getWidth() - g.getWidth() / 15;
            hoehe = background.getHeight() * breite / background.getWidth();

            background = Bitmap.createScaledBitmap(background, breite, hoehe, true);

            scrRect1 = new Rect(0, 0, background.getWidth(), background.getHeight() / 4);
            scrRect2 = new Rect(0, background.getHeight() / 4, background.getWidth(), background.getHeight() * 2 / 4);
            scrRect3 = new Rect(0, background.getHeight() * 2 / 4, background.getWidth(), background.getHeight() * 3 / 4);
            scrRectClose = new Rect(0, background.getHeight() * 3 / 4, background.getHeight() / 4, background.getHeight());
        }


        if (animation < maxAnimation) {
            if (lastDrawTime == 0)
                lastDrawTime = System.currentTimeMillis();

            // Adds the real time since the last frame, so the fade takes about 100 ms whatever the
            // frame rate. The dim alpha rises from 0 to 150.
            animation += System.currentTimeMillis() - lastDrawTime;
            lastDrawTime = System.currentTimeMillis();
        }

        if (animation > maxAnimation)
            animation = maxAnimation;
        canvas.drawColor(Color.argb(animation * 150 / maxAnimation, 0, 0, 0));

        position.left = g.getWidth() / 30;
        position.right = g.getWidth() - position.left;
        breite = (position.right - position.left);
        // The height is three quarters of the bitmap height for one middle row, plus a quarter
        // more for each extra row, scaled to `breite`. With four rows this is 0.75·h + 0.75·h =
        // 1.5·h of the source proportion.
        hoehe = breite * (background.getHeight() * 3 / 4 + background.getHeight() * 3/4 * (anzahlZwischenSpalten-1) / 3) / background.getWidth();
        position.top = g.getHeight() / 2 - hoehe / 2;
        position.bottom = position.top + (hoehe / (anzahlZwischenSpalten + 2));
        canvas.drawBitmap(background, scrRect1, position, paint);

        // Each middle strip reaches a tenth of a row past both of its edges, so neighbouring
        // strips overlap rather than leave gaps.
        int extraPlatz = (hoehe / (anzahlZwischenSpalten + 2)) / 10;
        for(int i = 0; i < anzahlZwischenSpalten; i++) {
            position.top = g.getHeight() / 2 - hoehe / 2 + ((i + 1) * hoehe / (anzahlZwischenSpalten + 2)) - extraPlatz;
            position.bottom = position.top + (hoehe / (anzahlZwischenSpalten + 2)) + extraPlatz * 2;
            canvas.drawBitmap(background, scrRect2, position, paint);
        }

        position.top = g.getHeight() / 2 - hoehe / 2 + ((anzahlZwischenSpalten + 1) * hoehe / (anzahlZwischenSpalten + 2));
        position.bottom = position.top + (hoehe / (anzahlZwischenSpalten + 2));
        canvas.drawBitmap(background, scrRect3, position, paint);
    }


    /**
     * The press is recorded only inside the close rectangle from the last draw, and only for
     * closeable popups.
     */
    public void touchDown(float x, float y) {
        if(close != null)
            if(x >= close.left)
                if(y >= close.top)
                    if(x <= close.right)
                        if(y <= close.bottom)
                            if(closeable)
                                closeButtonPressed = true;
    }

    public void drag(float x, float y) {

    }

    public void touchUp(float x, float y) {
        if(close != null)
            if(x >= close.left)
                if(y >= close.top)
                    if(x <= close.right)
                        if(y <= close.bottom)
                            if(closeButtonPressed)
                                close();

        // The outside-tap area uses the same layout maths as draw, but its height scales with the
        // fade progress while the left and right edges stay fixed. At animation 0 the area has
        // zero height, so almost any release closes the popup.
        position.left = g.getWidth() / 30;
        position.right = g.getWidth() - position.left;
        breite = (position.right - position.left) * animation / maxAnimation;
        // Before the first draw there is no bitmap for the proportions, so a square of side
        // `breite` is used.
        if(background == null)
            hoehe = breite;
        else
            hoehe = breite * (background.getHeight() * 3 / 4 + background.getHeight() * 3/4 * (anzahlZwischenSpalten-1) / 3) / background.getWidth();
        position.top = g.getHeight() / 2 - hoehe / 2;
        position.bottom = position.top + hoehe;
        if(x <= position.left || y <= position.top || x >= position.right || y >= position.bottom)
            if(!closeButtonPressed)
                close();

        closeButtonPressed = false;
    }
}
