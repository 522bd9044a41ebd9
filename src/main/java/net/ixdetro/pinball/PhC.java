/*
 * Public mutable tuning values for the plunger and flipper joints, plus fixture definitions for
 * the ball, round bumper and plunger bodies.
 */
package net.ixdetro.pinball;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsFactory;

public class PhC {
	public float plunger_maxMotorForce = 5000f;
	public float plunger_motorSpeed = -40;
	public float plunger_lowerTranslation = -2;
	public float plunger_upperTranslation = 2;

	public float flipper_motorSpeed = 60;
	public float flipper_maxMotorTorque = 9000f;
	public float flipper_density = 8;
	public float flipper_restituition = 0.07f;
	public float flipper_friction = 0.1f;

	/**
	 * Arguments are density, elasticity and friction, so the ball has density 1, restitution 0.05
	 * and friction 0.2.
	 */
	public FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, .05f, .2f);
	final FixtureDef ROUND_BUMPER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, .5f, 1);
	final FixtureDef PLUNGER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10, .4f, .3f);
}
