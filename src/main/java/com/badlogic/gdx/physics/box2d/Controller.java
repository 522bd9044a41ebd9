/*
 * Wraps a native controller handle: the stored address is passed together with each body's own
 * address to native calls that add a body, remove one, or clear every body from the controller.
 */
package com.badlogic.gdx.physics.box2d;

public abstract class Controller {
	private final World world;
	protected long addr;

	protected Controller(final World world, final long addr) {
		this.world = world;
		this.addr = addr;
	}

	public void AddBody(final Body body) {
		jniAddBody(this.addr, body.addr);
	}

	public void RemoveBody(final Body body) {
		jniRemoveBody(this.addr, body.addr);
	}

	public void Clear() {
		jniClear(this.addr);
	}

	private native void jniAddBody(long buoyancyController, long body);

	private native void jniRemoveBody(long buoyancyController, long body);

	private native void jniClear(long buoyancyController);
}
