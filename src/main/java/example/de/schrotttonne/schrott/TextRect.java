/*
 * Word-wraps a string into lines that fit a padded box and draws them using font metrics cached
 * from the paint at construction. prepare must run before draw, because draw uses the line list
 * and the stored box height for vertical centering.
 */
package example.de.schrotttonne.schrott;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class TextRect {
	private Rect bounds = new Rect();
	private String text = null;
	private Paint paint = null;
	float orgMaxHeight;
	private float padding = 0.0f;
	private Paint.FontMetricsInt metrics = null;
	
	private ArrayList<String> ergList;
	
	public TextRect(Paint paint) {
		this.metrics = paint.getFontMetricsInt();
		this.paint = paint;
		this.padding = 0.0f;
	}
	
    public TextRect(Paint paint, float padding) {
    	this.metrics = paint.getFontMetricsInt();
        this.paint = paint;
        this.padding = padding;
    }

    public String getText() { return text; }

    
    /** Zerlegt den eingehenden Text in Zeilen zu maximal maxWidth Breite. Per default wird linksbündig gerendert */
    public int prepare(String text, float orgMaxWidth, float orgMaxHeight) {
		this.text = text;
		this.orgMaxHeight = orgMaxHeight;
        int maxWidth = Math.round(orgMaxWidth - 2*padding);
        int maxHeight = Math.round(orgMaxHeight - 2*padding);
        // Line height from the cached metrics, leading excluded. maxHeight/lineHeight is the
        // number of lines tried; for example, 100/30 gives 3.
        int lineHeight = -this.metrics.ascent+this.metrics.descent;

        int maxZeilenAnz=maxHeight/lineHeight;
        
        	int zeiger=0;

        ergList= new ArrayList<String>();
        
        
        for(int i=0;i<maxZeilenAnz;i++){
        	String zeile="";
        	boolean zulang=false;
        	while(!zulang&&zeiger<text.length()){

        		String tmpZeile=zeile+text.charAt(zeiger);
        		String tmpZeileBounds=zeile+text.charAt(zeiger)+wortZuende(text, zeiger);
        		paint.getTextBounds(tmpZeileBounds, 0, tmpZeileBounds.length(), bounds);
        		int textWidth = bounds.width();
        		
        		// Lines break only when the overflowing character is a space, so a run without
        		// spaces keeps growing past maxWidth.
        		if(textWidth > maxWidth && text.substring(zeiger, zeiger+1).equals(" ")){
        			zulang=true;
        			// On the last allowed line, an overflowing line longer than four characters
        			// loses its last three for an ellipsis.
        			if (i==maxZeilenAnz-1 && zeile.length()>4){
        				zeile=zeile.substring(0, zeile.length()-3)+"...";

        			}else{
        				int posLeerz=zeile.lastIndexOf(" ");
        				if(posLeerz!=-1){
        					// A trailing word shorter than five characters is pushed to the next
        					// line: zeiger rewinds to that word's start and the line is cut before
        					// its space.
        					if(6>zeile.length()-posLeerz){
        						zeiger=text.substring(0, zeiger).lastIndexOf(" ")+1;
        						zeile=zeile.substring(0, posLeerz);
            					
        					}
        				}
        			}
        			
        			
        		}else{
        			zeile=tmpZeile;
        			zeiger=zeiger+1;
        		}
        		
        	}
        	if(!zeile.equalsIgnoreCase("")){
        		ergList.add(zeile);
        	}
        	if(zeiger>text.length()){
        		break;
        	}
        }

		return ergList.size();
    }
    
    
    private String wortZuende(String text, int zeiger) {
		int lange=0;
		// Scans forward from zeiger to the first space, stopping at the last character if none
		// follows; the result is that single character.
		while(!text.substring(zeiger+lange, zeiger+lange+1).equals(" ")&&zeiger+lange+2<=text.length()){
			lange++;
		}
		return text.substring(zeiger+lange, zeiger+lange+1);
	}
    


    public void draw(Canvas canvas, float orgLeft, float orgTop, boolean inDerMitteZeichenY) {
        float left = orgLeft+this.padding;
        float top = orgTop+this.padding;
        int fontHeight;
        int ascent, descent, leading;
        float ergHoehe=0;

        
        ascent = -metrics.ascent;
        descent = metrics.descent;
        leading = metrics.leading;

        fontHeight = ascent + descent + leading;
        
        for(int i=0;i<ergList.size();i++){
            ergHoehe+=ascent;
            ergHoehe+=descent+leading;
        }
        ergHoehe+=ascent;
        
        
        // Half the unused height, added to top when centering. ergHoehe counts one ascent more
        // than there are lines.
        float ersatzVertikal=(orgMaxHeight-ergHoehe)/2f;
        
        
        if (inDerMitteZeichenY) top = top+ersatzVertikal;
        
        for (String zeile: ergList) {
        	float oldTop = top;
            top += ascent;
            canvas.drawText(zeile, left, top, paint);
            // Each line advances by the full font height including leading, and its baseline sits
            // ascent below the line top.
            top = oldTop+fontHeight;
        }
    }

   
}
