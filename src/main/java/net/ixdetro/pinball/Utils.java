/*
 * Static helpers that size and place AndEngine entities against the camera from ResourceManager,
 * play vibration and sound only when preferences allow, and format numbers and times. Most layout
 * helpers scale an entity so that its width is a fraction of the camera width. They put the scale
 * center at the top-left so the scaled size grows from the position. They then place the entity
 * using its scaled size around getCameraCenter.
 */
package net.ixdetro.pinball;

import android.graphics.PointF;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class Utils {

    public static NumberFormat nf = NumberFormat.getInstance();
    public static NumberFormat nf2 = NumberFormat.getInstance();
    /**
     * Runs at class load, so ResourceManager's context must exist before Utils is first touched.
     */
    public static NumberFormat df = DecimalFormat.getInstance(
        ResourceManager.getContext().getResources().getConfiguration().locale);
    
    public static void centerText(Text t) {
        PointF cameraCenter = getCameraCenter();
        t.setPosition(cameraCenter.x - t.getWidthScaled()/2, cameraCenter.y - t.getHeightScaled()/2);
    }

    public static void centerRectangle(Rectangle r) {
        PointF cameraCenter = getCameraCenter();
        r.setPosition(cameraCenter.x - r.getWidthScaled()/2, cameraCenter.y - r.getHeightScaled()/2);
    }
    
    public static void centerSprite(Sprite s, float pctWidth) {
    	PointF cC = getCameraCenter();
    	// Example: camera width 480, texture 240 and pctWidth 0.5 give scale 1, so the sprite is
    	// 240 wide, centered.
    	float _scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		
		s.setScaleCenter(0, 0);
		s.setScale(_scale * pctWidth);		

			
		s.setPosition(cC.x - s.getWidthScaled()/2, cC.y - s.getHeightScaled()/2);
    }
    
    /**
     * Leaves the scale center as it is and positions by unscaled size; this stays centered only
     * when scaling happens about the sprite's middle.
     */
    public static void centerSpriteCenter(Sprite s, float pctWidth) {
    	PointF cC = getCameraCenter();
    	float _scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		
		s.setScale(_scale * pctWidth);		
		
			
		s.setPosition(cC.x - s.getWidth()/2, cC.y - s.getHeight()/2);
    }
    
    /**
     * Scales the sprite to a fraction of the camera width, centers it horizontally
     * and places its top at the given fraction of the camera height.
     */
    public static void upperSprite(Sprite s, float pctWidth, float pctFromTop) {
    	PointF cC = getCameraCenter();
    	float _scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		
		s.setScaleCenter(0, 0);
		s.setScale(_scale * pctWidth);		
		
			
		s.setPosition(cC.x - s.getWidthScaled()/2, ResourceManager.getCamera().getHeight()*pctFromTop);
    }
    
    public static void centerText(Text s, float pctWidth) {
    	PointF cC = getCameraCenter();
    	// Scales from the text's own unscaled width, since Text has no texture region here.
    	float _scale = ResourceManager.getCamera().getWidth()/s.getWidth();
		
		s.setScaleCenter(0, 0);
		s.setScale(_scale * pctWidth);
			
		s.setPosition(cC.x - s.getWidthScaled()/2, cC.y - s.getHeightScaled()/2);
    }   
    
    /**
     * Scales first because centerHorizontal reads the scaled width. Then it centers s in the band
     * from 0 to just below origin's top. Example: origin y 200 and height 100 give maxY 202; s
     * height 60 gives y = 101 - 30 = 71.
     */
    public static void positionUpperCenter(Sprite s, Sprite origin, float pctWidth) {
		float _scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		
		s.setScaleCenter(0, 0);
		s.setScale(_scale * pctWidth);
		
		Utils.centerHorizontal(s);
		float maxY=origin.getY()+origin.getHeightScaled()*0.02f;
		float sHeight = s.getHeightScaled();
		
		s.setY(maxY/2-sHeight/2);
	}
    
    public static void positionUpperCenter(Rectangle s, Sprite origin, float pctWidth) {
		float _scale = ResourceManager.getCamera().getWidth()/s.getWidth();
		
		s.setScaleCenter(0, 0);
		s.setScale(_scale * pctWidth);
		
		Utils.centerHorizontal(s);
		float maxY=origin.getY()+origin.getHeightScaled()*0.02f;
		float sHeight = s.getHeightScaled();
		
		s.setY(maxY/2-sHeight/2);
	}
    
    public static void positionUpperCenter(Sprite s, Rectangle origin, float pctWidth) {
		float _scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		
		s.setScaleCenter(0, 0);
		s.setScale(_scale * pctWidth);
		
		Utils.centerHorizontal(s);
		float maxY=origin.getY()+origin.getHeightScaled()*0.02f;
		float sHeight = s.getHeightScaled();
		
		s.setY(maxY/2-sHeight/2);
	}    
    
    /**
     * Centers s in the band from 15% above origin's bottom to the camera bottom. Example: origin y
     * 200 and height 100 give minY 285; camera height 800 and s height 60 give y = 285 + 257.5 -
     * 30 = 512.5.
     */
    public static void positionLowerCenter(Sprite s, Sprite origin, float pctWidth) {
		float _scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		
		s.setScaleCenter(0, 0);
		s.setScale(_scale * pctWidth);
		
		Utils.centerHorizontal(s);
		float minY=origin.getY()+origin.getHeightScaled()-origin.getHeightScaled()*0.15f;
		float sHeight = s.getHeightScaled();
		
		s.setY(minY + (ResourceManager.getCamera().getHeight()-minY)/2-sHeight/2);
	}
    
    public static void positionLowerCenter(Rectangle s, Rectangle origin, float pctWidth) {
		float _scale = ResourceManager.getCamera().getWidth()/s.getWidth();
		
		s.setScaleCenter(0, 0);
		s.setScale(_scale * pctWidth);
		
		Utils.centerHorizontal(s);
		float minY=origin.getY()+origin.getHeightScaled()-origin.getHeightScaled()*0.15f;
		float sHeight = s.getHeightScaled();
		
		s.setY(minY + (ResourceManager.getCamera().getHeight()-minY)/2-sHeight/2);
	}    
    
    
    public static void centerRectangle(Rectangle s, float pctWidth) {    			
    	PointF cC = getCameraCenter();
    	float _scale = ResourceManager.getCamera().getWidth()/s.getWidth();
		
    	s.setScaleCenter(0, 0);
    	s.setScale(_scale * pctWidth);
			
    	s.setPosition(cC.x - s.getWidthScaled()/2, cC.y - s.getHeightScaled()/2);
    }
    
    /**
     * Uniform scale from camera height instead of width; returns the applied factor so callers can
     * reuse it for matching items.
     */
    public static float verticalRectangle(Rectangle s, float pctHeight) {    			
    	PointF cC = getCameraCenter();
    	float _scale = ResourceManager.getCamera().getHeight()/s.getHeight();
		
    	s.setScaleCenter(0, 0);
    	s.setScale(_scale * pctHeight);
			
    	s.setPosition(cC.x - s.getWidthScaled()/2, cC.y - s.getHeightScaled()/2);
    	
    	return _scale * pctHeight;
    }
    
    /**
     * No scaling; the top is placed at pct of the camera height, centered using the current scaled
     * width.
     */
    public static void percentHeightSprite(Sprite s, float pct) {    	
    	PointF cC = getCameraCenter();
    	float yPos = ResourceManager.getCamera().getHeight()*pct;
    	
    	s.setPosition(cC.x - s.getWidthScaled()/2, yPos);
    	
    }
    
    public static void percentHeightRect(Rectangle s, float pct) {
    	PointF cC = getCameraCenter();
    	float yPos = ResourceManager.getCamera().getHeight()*pct;
    	
    	s.setPosition(cC.x - s.getWidthScaled()/2, yPos);
    	
    }
    
    public static void percentHeightText(Text s, float pct) {
    	PointF cC = getCameraCenter();
    	float yPos = ResourceManager.getCamera().getHeight()*pct;
    	
    	s.setPosition(cC.x - s.getWidthScaled()/2, yPos);
    	
    }
    
    public static void centerHorizontal(Sprite s) {
    	PointF cC = getCameraCenter();
    	s.setPosition(cC.x - s.getWidthScaled()/2, s.getY());    	
    }
    
    public static void centerHorizontal(Rectangle s) {
    	PointF cC = getCameraCenter();
    	s.setPosition(cC.x - s.getWidthScaled()/2, s.getY());   
    }
    
    public static void centerHorizontal(Text s) {
    	PointF cC = getCameraCenter();
    	s.setPosition(cC.x - s.getWidthScaled()/2, s.getY());
    
    }
    
    public static void centerVertical(Sprite s) {
    	PointF cC = getCameraCenter();
		s.setPosition(s.getX(), cC.y - s.getHeightScaled()/2);
    }
    
    /**
     * Returns half the camera size, i.e. the viewport middle in its own coordinates, not where the
     * camera currently points; a new PointF each call.
     */
    public static PointF getCameraCenter() {
    	float x = ResourceManager.getCamera().getWidth()/2;
    	float y = ResourceManager.getCamera().getHeight()/2;
    	return new PointF(x,y);
    }
    
    /**
     * Uses the sprite's unscaled local middle and ignores its position, so x2 and y2 must be
     * sprite-local. Example: for 100x50 and point (80,25) the result is 30.
     */
    public static float distanceFromCenter(Sprite s, float x2, float y2 ) {
 
    	float x1=s.getWidth()/2;
    	float y1=s.getHeight()/2;
        return (float)Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
    }
    
    public static void InitSprite(Sprite s, float pctWidth, float pctHeightPos) {
      	 
       	float _scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
   		
       	s.setScaleCenter(0, 0);       	
       	s.setScale(_scale * pctWidth);
       	
       	// Must follow setScale because placement uses the scaled width.
       	Utils.percentHeightSprite(s, pctHeightPos);
   }

    public static void InitText(Text s, float pctWidth, float pctHeightPos) {

        float _scale = ResourceManager.getCamera().getWidth()/s.getWidth();

        s.setScaleCenter(0, 0);
        s.setScale(_scale * pctWidth);

        Utils.percentHeightText(s, pctHeightPos);
    }
    
    /**
     * Sets the same string on the text and its first child, which must exist and be a Text or the
     * cast throws.
     */
    public static void updateTextShadow(Text e, String s) {
       	e.setText(s);
    	((Text)e.getChildByIndex(0)).setText(s);
    }
    
    public static Rectangle createLine(float pX, float pY, float pWidth) {
    	// Fixed 4-unit height.
    	return new Rectangle( pX, pY, pWidth, 4, ResourceManager.getVBO());
    }
    
    public static void vibrate(int row) {
    	// Pattern is wait 1, buzz 20, pause, buzz 10, pause/4, buzz 5 ms, not repeated (-1). Row 3
    	// gives pauses of 240 and 60.
    	long pause = row*80;
    	
    	if(SharedPreferencesManager.isVibrationEnabled()) {
	    	ResourceManager.getEngine().vibrate(new long[] {
	    			  1, 20, pause, 10, pause/4, 5        }, -1);
    	}
    }
    
    public static void vibrateEnd() {
    	if(SharedPreferencesManager.isVibrationEnabled()) {
	    	// Single 500 ms buzz.
	    	ResourceManager.getEngine().vibrate(500);
    	}
    }

	public static void playSound(Sound s) {
		if(SharedPreferencesManager.isSoundEnabled()) {
			s.play();
		}
	}

    /**
     * Formats with nf, the default-locale formatter, including grouping separators.
     */
    public static String formatNubmer(int p){
        return nf.format(p).toString();
    }

    public static String formatNumberWithoutZeros(int p){
        return nf2.format(p).toString();
    }
    
    public static String formatNumberWithoutZeros(float p){   
        // Uses df, tied to the context's configured locale rather than the default.
        return df.format(p).toString();
    }
    
    /**
     * Treats the count as time since the epoch in UTC, so hours wrap at 24: 3725 gives 01:02:05,
     * and 90000 gives 01:00:00.
     */
    public static String formatHHMMSS(long secondsCount) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(tz);
        String time = timeFormat.format(new Date(secondsCount*1000));
        return time;

    }



}
