package net.ixdetro.pinball.Handlers;

import com.badlogic.gdx.math.Vector2;

import net.ixdetro.pinball.Managers.SoundsManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class IStopperUpdateHandler implements IUpdateHandler {
    private Sprite trackedSprite;
    private AnimatedSprite animatedSprite;
    private AnimatedSprite shadowAnimatedSprite;

    /**
     * Frame durations in milliseconds for the bounce-back; they grow so the swings slow down, and
     * the last frame holds 200 ms.
     */
    final int frameDelayD = 40;
    final int frameDelayE = 50;
    final int frameDelayF = 60;
    final int frameDelayG = 80;

    private boolean active;

    /** Each segment is a line through a bottom and an upper point;
      * the tracked sprite's position relative to these lines selects the tile.
      **/
    private final Vector2 segment1BottomPoint;
    private final Vector2 segment1UpperPoint;
    private final Vector2 segment2BottomPoint;
    private final Vector2 segment2UpperPoint;
    private final Vector2 segment3BottomPoint;
    private final Vector2 segment3UpperPoint;
    private final Vector2 segment4BottomPoint;
    private final Vector2 segment4UpperPoint;
    private final Vector2 segment5BottomPoint;
    private final Vector2 segment5UpperPoint;
    private final Vector2 segment6BottomPoint;
    private final Vector2 segment6UpperPoint;

    /**
     * points must hold at least 12 vectors, paired as bottom then upper for segments 1 to 6 in
     * order, or the constructor throws ArrayIndexOutOfBoundsException; the vectors are stored by
     * reference, so changing them elsewhere moves the lines.
     */
    public IStopperUpdateHandler(Sprite trackedSprite,
                                 AnimatedSprite animatedSprite,
                                 AnimatedSprite shadowAnimatedSprite,
                                 Vector2[] points){
        this.trackedSprite = trackedSprite;
        this.animatedSprite = animatedSprite;
        this.shadowAnimatedSprite = shadowAnimatedSprite;
        this.active = false;

        this.segment1BottomPoint = points[0];
        this.segment1UpperPoint = points[1];
        this.segment2BottomPoint = points[2];
        this.segment2UpperPoint = points[3];
        this.segment3BottomPoint = points[4];
        this.segment3UpperPoint = points[5];
        this.segment4BottomPoint = points[6];
        this.segment4UpperPoint = points[7];
        this.segment5BottomPoint = points[8];
        this.segment5UpperPoint = points[9];
        this.segment6BottomPoint = points[10];
        this.segment6UpperPoint = points[11];
    }

    public boolean isActive() {
        return active;
    }
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (active) {
                if (isBelow(this.trackedSprite, segment1BottomPoint, segment1UpperPoint)){
                    if(isBelow(this.trackedSprite, segment6BottomPoint, segment6UpperPoint)){
                        animatedSprite.setCurrentTileIndex(0);
                        shadowAnimatedSprite.setCurrentTileIndex(0);
                    }
                    else if(isBelow(this.trackedSprite, segment5BottomPoint, segment5UpperPoint)){
                        animatedSprite.setCurrentTileIndex(1);
                        shadowAnimatedSprite.setCurrentTileIndex(1);
                    }
                    else if (isBelow(this.trackedSprite, segment4BottomPoint, segment4UpperPoint)){
                        animatedSprite.setCurrentTileIndex(2);
                        shadowAnimatedSprite.setCurrentTileIndex(2);
                    }
                    else if (isBelow(this.trackedSprite, segment3BottomPoint, segment3UpperPoint)){
                        animatedSprite.setCurrentTileIndex(3);
                        shadowAnimatedSprite.setCurrentTileIndex(3);
                    }
                    else if(isBelow(this.trackedSprite, segment2BottomPoint, segment2UpperPoint)){
                        animatedSprite.setCurrentTileIndex(4);
                        shadowAnimatedSprite.setCurrentTileIndex(4);
                    }
                    else{
                        animatedSprite.setCurrentTileIndex(5);
                        shadowAnimatedSprite.setCurrentTileIndex(5);
                    }
                }

                else {
                    // The check on isAnimationRunning keeps a playing bounce from being restarted
                    // on every frame.
                    if (!animatedSprite.isAnimationRunning()){
                        if (animatedSprite.getCurrentTileIndex() > 0){
                            // The 16 frames always start at tile 5, whatever the current tile,
                            // then swing back to 3 and to 2 before settling on 0; the total is 6 ×
                            // 40 + 6 × 50 + 3 × 60 + 200 = 920 ms, played once since looping is
                            // false.
                            animatedSprite.animate( new long[]{frameDelayD, frameDelayD, frameDelayD, frameDelayD, frameDelayD, frameDelayD,
                                                    frameDelayE, frameDelayE, frameDelayE, frameDelayE, frameDelayE, frameDelayE,
                                                    frameDelayF, frameDelayF, frameDelayF,200},
                                                    new int[]  {5, 4, 3, 2, 1, 0,
                                                                1, 2, 3, 2, 1, 0,
                                                                1, 2, 1, 0},
                                                false, new AnimatedSprite.IAnimationListener() {
                                    @Override
                                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                                    }

                                    @Override
                                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                                    }

                                    @Override
                                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                        // Plays the gate sound whenever the new frame index is 3;
                                        // only the main sprite has this listener, so the shadow
                                        // does not play the sound a second time.
                                        if (pNewFrameIndex == 3) {
                                            SoundsManager.gate();
                                        }
                                    }

                                    @Override
                                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

                                    }
                                });
                            // The shadow gets the same durations and tiles in the same frame, so
                            // both sprites stay in step.
                            shadowAnimatedSprite.animate( new long[]{frameDelayD, frameDelayD, frameDelayD, frameDelayD, frameDelayD, frameDelayD,
                                                    frameDelayE, frameDelayE, frameDelayE, frameDelayE, frameDelayE, frameDelayE,
                                                    frameDelayF, frameDelayF, frameDelayF,200},
                                                    new int[]  {5, 4, 3, 2, 1, 0,
                                                                1, 2, 3, 2, 1, 0,
                                                                1, 2, 1, 0},
                                                false);
                        }
                    }
                    // Deactivation happens even when no animation was started, so a gate already
                    // at tile 0 or already bouncing is not handled again until setActive(true).
                    this.active = false;
                }
            }
        }

    @Override
    public void reset() {

    }

    /**
     * Builds y = slope × x + b through the two points after truncating them to ints, then compares
     * with the sprite's own x and y rather than its centre. Example: points (0, 10) and (20, 30)
     * give slope 1 and b 10; at sprite x 5 the line's y is 15, so y 16 returns true and y 15
     * returns false. The two points must differ in truncated x for a line to be formed.
     */
    private boolean isBelow(Sprite trackedSprite,Vector2 point1, Vector2 point2){
        int ax = (int)point1.x;
        int ay = (int)point1.y;
        int bx = (int)point2.x;
        int by = (int)point2.y;
        float slope = (float)(by - ay)/(bx - ax);
        float yIntercept = ay - (slope * ax);// b in the equation y = mx + b
        float cSolution = (slope * trackedSprite.getX()) + yIntercept;// the line's y at the sprite's x
        return trackedSprite.getY() > cSolution;
    }
}
