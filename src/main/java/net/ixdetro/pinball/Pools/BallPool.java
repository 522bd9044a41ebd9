/*
 * Pool of Ball items built on AndEngine's GenericPool. It keeps the game scene it was created for
 * and its own list of balls.
 */
package net.ixdetro.pinball.Pools;

import java.util.ArrayList;

import net.ixdetro.pinball.Elements.Ball;
import net.ixdetro.pinball.Scenes.GameScene;

import org.andengine.util.adt.pool.GenericPool;

public class BallPool extends GenericPool<Ball> {
    private GameScene mGameScene;

    private final ArrayList<Ball> ballsList;

    public BallPool(GameScene gameScene) {
        super();
        mGameScene = gameScene;
        ballsList = new ArrayList<>();
    }

    @Override
    protected Ball onAllocatePoolItem() {
        return null;
    }

}
