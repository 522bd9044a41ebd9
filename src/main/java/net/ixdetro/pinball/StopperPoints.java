/*
 * Fixed screen points for the left and right stoppers, in six pairs per side. Each pair has a b
 * point followed by its u point, and the two arrays list the pairs in order.
 */
package net.ixdetro.pinball;

import com.badlogic.gdx.math.Vector2;

public class StopperPoints {

	//bottom and under the stopper points
	public static final Vector2 left1b = new Vector2(145,103);
    /**
     * On the left each u point lies up and to the left of its b point, e.g. left1u = left1b +
     * (-18, -27).
     */
    public static final Vector2 left1u = new Vector2(127,76);
    public static final Vector2 left2b = new Vector2(139,106);
    public static final Vector2 left2u = new Vector2(121,78);
    public static final Vector2 left3b = new Vector2(131,110);
    public static final Vector2 left3u = new Vector2(114,83);
    public static final Vector2 left4b = new Vector2(123,114);
    public static final Vector2 left4u = new Vector2(106,86);
    public static final Vector2 left5b = new Vector2(116,118);
    public static final Vector2 left5u = new Vector2(98,89);
    public static final Vector2 left6b = new Vector2(108,122);
    public static final Vector2 left6u = new Vector2(91,94);
    
    /**
     * On the right each u point lies up and to the right, e.g. right1u = right1b + (16, -29);
     * pairs step outward by about 6 to 8 in x.
     */
    public static final Vector2 right1b = new Vector2(346,90);
    public static final Vector2 right1u = new Vector2(362,61);
    public static final Vector2 right2b = new Vector2(352,92);
    public static final Vector2 right2u = new Vector2(368,63);
    public static final Vector2 right3b = new Vector2(360,96);
    public static final Vector2 right3u = new Vector2(376,67);
    public static final Vector2 right4b = new Vector2(368,99);
    public static final Vector2 right4u = new Vector2(384,70);
    public static final Vector2 right5b = new Vector2(376,102);
    public static final Vector2 right5u = new Vector2(392,73);
    public static final Vector2 right6b = new Vector2(384,106);
    public static final Vector2 right6u = new Vector2(400,77);
    
    /**
     * Pair k sits at indices 2k (b) and 2k+1 (u). The arrays hold the same mutable Vector2 objects
     * as the fields, so changing one changes both.
     */
    public static final Vector2 [] rightPoints={right1b,right1u,right2b,right2u,right3b,right3u,right4b,right4u,right5b,right5u,right6b,right6u};
    public static final Vector2 [] leftPoints={left1b,left1u,left2b,left2u,left3b,left3u,left4b,left4u,left5b,left5u,left6b,left6u};

	
}
