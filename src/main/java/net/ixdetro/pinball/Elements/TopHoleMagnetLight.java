/*
 * A light made of six sprites at fixed scene positions, each starting fully transparent; the
 * holder sprite itself has zero size and only borrows the first region. runAnimation fades each
 * part in, then out, with start times staggered so the light sweeps from part 1 through part 6.
 * The parts are created but not attached to the holder here, so the getters let other code place
 * them in a scene.
 */
package net.ixdetro.pinball.Elements;

import net.ixdetro.pinball.Managers.ResourceManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

public class TopHoleMagnetLight extends Sprite {
    private final Sprite part_1;
    private final Sprite part_2;
    private final Sprite part_3;
    private final Sprite part_4;
    private final Sprite part_5;
    private final Sprite part_6;

    /**
     * Times are in seconds: parts start at 0, 0.2, 0.4, 0.6, 0.8 and 1.0 s, so a full sweep ends
     * after 1.0 + 0.3 + 0.5 = 1.8 s.
     */
    private final float dIn = 0.3f;
    private final float dOut = 0.5f;
    private final float delay = 0.2f;

    public TopHoleMagnetLight() {
        // Zero width and height keep the holder itself invisible; only the six parts are drawn.
        super(0, 0, 0, 0, ResourceManager.top_hole_1, ResourceManager.getVBO());
        part_1 = new Sprite(217, 88, ResourceManager.top_hole_1, ResourceManager.getVBO());
        part_2 = new Sprite(203, 92, ResourceManager.top_hole_2, ResourceManager.getVBO());
        part_3 = new Sprite(203, 118, ResourceManager.top_hole_3, ResourceManager.getVBO());
        part_4 = new Sprite(214, 134, ResourceManager.top_hole_4, ResourceManager.getVBO());
        part_5 = new Sprite(240, 123, ResourceManager.top_hole_5, ResourceManager.getVBO());
        part_6 = new Sprite(242, 93, ResourceManager.top_hole_6, ResourceManager.getVBO());
        part_1.setAlpha(0);
        part_2.setAlpha(0);
        part_3.setAlpha(0);
        part_4.setAlpha(0);
        part_5.setAlpha(0);
        part_6.setAlpha(0);


    }

    public void runAnimation() {
        AlphaModifier in = new AlphaModifier(dIn, 0, 1);
        AlphaModifier out = new AlphaModifier(dOut, 1, 0);
        DelayModifier del = new DelayModifier(delay / 2);
        in.setAutoUnregisterWhenFinished(true);
        out.setAutoUnregisterWhenFinished(true);
        del.setAutoUnregisterWhenFinished(true);

        // Each part gets its own deep copies because a modifier tracks its own elapsed time and
        // cannot drive several entities at once; calling runAnimation again during a sweep
        // registers a second sequence on the same parts.
        part_1.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0 * delay), in.deepCopy(), out.deepCopy()));
        part_2.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1 * delay), in.deepCopy(), out.deepCopy()));
        part_3.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(2 * delay), in.deepCopy(), out.deepCopy()));
        part_4.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(3 * delay), in.deepCopy(), out.deepCopy()));
        part_5.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(4 * delay), in.deepCopy(), out.deepCopy()));
        part_6.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(5 * delay), in.deepCopy(), out.deepCopy()));
    }

    public Sprite getPart_1() {
        return part_1;
    }

    public Sprite getPart_2() {
        return part_2;
    }

    public Sprite getPart_3() {
        return part_3;
    }

    public Sprite getPart_4() {
        return part_4;
    }

    public Sprite getPart_5() {
        return part_5;
    }

    public Sprite getPart_6() {
        return part_6;
    }
}
