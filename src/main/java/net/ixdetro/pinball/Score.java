/*
 * Fixed point values for table events, each with a display label, ranging from 15 for
 * bumper_switcher to 1,000,000 for all_letters_down.
 */
package net.ixdetro.pinball;

public enum Score {
	all_letters_down("All letters down", 1000000),
	bumper_active("Bumper active", 500),
	bumper_inactive("Bumper inactive", 100),
	slingshot("Slingshot", 1000),
	target_hit("Target hit", 2000),
	top_hole_active_hit("Top hole hit when lit", 5000),
	top_hole_inactive_hit("Top hole hit not lit", 1000),
	advance_letter("Advance letter", 10000),
	bumper_switcher("Bumper switcher", 15);
	
	

	private String name;
	private int value;

	private Score(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the points for the event, e.g. 2000 for target_hit.
	 */
	public int getvalue() {
		return value;
	}

}
