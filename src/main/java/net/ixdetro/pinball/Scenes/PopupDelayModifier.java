/*
 * Delay modifier that plays the popup sound through SoundsManager when its delay finishes, after
 * the base class has done its own finishing.
 */
package net.ixdetro.pinball.Scenes;

import net.ixdetro.pinball.Managers.SoundsManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;

class PopupDelayModifier extends DelayModifier {
    final DialogScene dialogScene;

    PopupDelayModifier(DialogScene scene, float pDuration) {
        super(pDuration);
        dialogScene = scene;
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        super.onModifierFinished(pItem);
        SoundsManager.popup();
    }
}
