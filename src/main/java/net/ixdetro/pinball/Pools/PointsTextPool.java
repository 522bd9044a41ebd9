package net.ixdetro.pinball.Pools;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Scenes.GameScene;

import org.andengine.entity.text.Text;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pools Text entities for score popups so new glyph buffers are not built for each one.
 */
public class PointsTextPool extends GenericPool<Text> {

    /**
     * Capacity fixed at creation; a popup string longer than this cannot be set on a pooled Text.
     */
    public static final int MAX_CHARACTERS = 20;

    private GameScene mGameScene;

    public PointsTextPool(GameScene gameScene) {
        super();
        mGameScene = gameScene;
    }

    @Override
    protected Text onAllocatePoolItem() {
        // Created hidden and already attached, so the first obtain only has to reset state.
        final Text text = new Text(200, 200, ResourceManager.swiss721, "",
                MAX_CHARACTERS, ResourceManager.getVBO());

        mGameScene.attachChild(text);
        text.setVisible(false);

        return text;
    }

    @Override
    protected void onHandleRecycleItem(final Text text) {
        super.onHandleRecycleItem(text);
        text.setIgnoreUpdate(true);
        // Detaching and clearing handlers during a draw pass can disturb the scene graph, so the
        // cleanup is deferred to the update thread. A text obtained again before then no longer
        // ignores updates and is left alone.
        ResourceManager.getActivity().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                if (!text.isIgnoreUpdate()) return;
                text.setVisible(false);
                text.clearEntityModifiers();
                text.clearUpdateHandlers();
                text.detachSelf();
            }
        });
    }

    @Override
    public synchronized Text obtainPoolItem() {
        // Reset here because recycled items were left invisible and ignoring updates.
        Text text = super.obtainPoolItem();
        text.setIgnoreUpdate(false);
        // Starts at alpha 0 so the caller's fade-in modifier controls when it appears.
        text.setAlpha(0);
        text.setVisible(true);

        // Recycled items were detached, so they must be reattached before use.
        if (!text.hasParent()) {
            mGameScene.attachChild(text);
        }

        return text;
    }
}
