/*
 * Keeps a list of short-lived floating texts. tick subtracts the elapsed milliseconds and removes
 * expired entries, while draw renders the rest faded and shifted by the fraction of duration left,
 * with scale stretching the vertical travel.
 */
package example.de.schrotttonne.schrott;

import android.graphics.Canvas;
import android.graphics.Paint;

import example.de.schrotttonne.GameView;

import java.util.ArrayList;

public class TextAnimation {
	// einfache Animationen (Texte)
	private float scale=1;

	ArrayList<Animation> texte=new ArrayList<Animation>();

	public void setAnimationScale(float scale){
		this.scale=scale;
	}

	public int getAnzahlTexte(){
		return texte.size();
	}

	public void addText(int x, int y, String text, int color, int durationInMs){
		try {
			texte.add(new Animation(x,y,text,color,durationInMs));
		} catch (Exception e) {}
	}

	public void tick(int timeInMillis){
		try {
			for(int i=0;i<texte.size();i++){
				if (texte.get(i)!=null){
					texte.get(i).decreaseDuration(timeInMillis);
					if (texte.get(i).getDurationInMs() <= 0){
						// Stepping i back keeps the element that shifted into index i from being
						// skipped.
						texte.remove(i);
						i--;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void draw(GameView gameView, Canvas canvas, Paint paint){
		for(int i=0;i<texte.size();i++){
			Animation tmp=texte.get(i);
			if (tmp!=null) {

				paint.setColor(tmp.getColor());
				// Text verblasst und steigt mit abnehmender Restdauer
				paint.setAlpha(tmp.getDurationInMs()*250/tmp.getDurationMax());

				// The box is 4/5 of the view width and centered on x. It rises as time runs out:
				// the downward offset starts at scale times a sixth of the width and shrinks to
				// zero.
				Text.drawText(tmp.getText(), tmp.getX() - gameView.getWidth() * 4 / 10, (int)(tmp.getY() + tmp.getDurationInMs() * scale * (gameView.getWidth() / 6) / tmp.getDurationMax()), gameView.getWidth()*4/5, gameView.getWidth()/14, canvas, paint, Paint.Align.CENTER);

			}
		}
		// Restores full opacity for later drawing with the shared paint.
		paint.setAlpha(255);

	}

	class Animation {
		private int x=0;
		private int y=0;
		private String text="";
		private int color=0;
		private int durationInMs=0;
		private int durationMax=0;
		
		public Animation(int x, int y, String text, int color, int durationInMs) {
			this.x=x;
			this.y=y;
			this.text=text;
			this.color=color;
			this.durationInMs=durationInMs;
			this.durationMax=durationInMs;
		}
		int getX() {
			return x;
		}
		int getY() {
			return y;
		}
		String getText() {
			return text;
		}
		int getColor() {
			return color;
		}
		int getDurationInMs() {
			return durationInMs;
		}
		int getDurationMax() {
			return durationMax;
		}
		void decreaseDuration(int time) { 
			this.durationInMs-=time; 
		}
	}

}
