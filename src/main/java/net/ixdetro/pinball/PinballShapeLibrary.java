/*
 * Loads the physics body shapes from xml/pinball.xml once and shares them. The first getInstance
 * call needs ResourceManager's context already set.
 */
package net.ixdetro.pinball;

import net.ixdetro.pinball.Managers.ResourceManager;

public class PinballShapeLibrary {
	private final PhysicsEditorShapeLibrary shapes;

	private static PinballShapeLibrary instance = null;

	public PhysicsEditorShapeLibrary getShapes() {
		return shapes;
	}

	protected PinballShapeLibrary() {
		shapes = new PhysicsEditorShapeLibrary();
		shapes.open(ResourceManager.getContext(), "xml/pinball.xml");
	}

	public static PinballShapeLibrary getInstance() {
		if (instance == null)
			instance = new PinballShapeLibrary();
		return instance;
	}

}
