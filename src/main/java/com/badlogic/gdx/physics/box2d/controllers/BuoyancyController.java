/*
 * Concrete controller that passes the world and native address straight to its base class.
 */
package com.badlogic.gdx.physics.box2d.controllers;

import com.badlogic.gdx.physics.box2d.Controller;
import com.badlogic.gdx.physics.box2d.World;

public class BuoyancyController extends Controller {
	public BuoyancyController(World world, long addr) {
		super(world, addr);
	}
}
