/*
 * Runs a text script of user actions against a real-time game and prints what the screen shows
 * after each one. Each non-blank, non-# line is split on whitespace; its first word picks a Game
 * call and the following words are parsed as floats. After each action the game runs 0.2 s more,
 * then the screen text and any started intents are printed.
 */
package net.ixdetro.pinball;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game in its host and plays a script of user actions, one a line (see README), printing
 * what the screen shows after each. Run: mvn -q test -Dtest=PlayScript -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class PlayScript {

	@Test
	public void play() throws Exception {
		Game game = Game.launchRealTime();
		print(game, "launch");
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "scripts/sample.txt")))) {
			// An empty or whitespace-only line yields a single empty word, which the next check
			// skips.
			String[] a = line.trim().split("\\s+");
			if (a[0].isEmpty() || a[0].startsWith("#")) {
				continue;
			}
			switch (a[0]) {
			case "tap": game.tap(f(a[1]), f(a[2])); break;
			case "hold": game.hold(f(a[1]), f(a[2]), f(a[3])); break;
			// Pointer ids arrive as floats and are cast, so "down 1 150 1200" presses pointer 1 at
			// 150,1200. A missing word throws ArrayIndexOutOfBoundsException and a non-number
			// throws NumberFormatException.
			case "down": game.down((int) f(a[1]), f(a[2]), f(a[3])); break;
			case "move": game.move((int) f(a[1]), f(a[2]), f(a[3])); break;
			case "up": game.up((int) f(a[1]), f(a[2]), f(a[3])); break;
			case "swipe": game.swipe(f(a[1]), f(a[2]), f(a[3]), f(a[4])); break;
			case "back": game.back(); break;
			case "pause": game.pause(); break;
			case "resume": game.resume(); break;
			case "wait": game.step(f(a[1])); break;
			// An unknown verb stops the whole script rather than being skipped.
			default: throw new IllegalArgumentException("unknown action: " + line);
			}
			// The extra 0.2 s lets the action's effects appear before printing.
			game.step(0.2f);
			print(game, line.trim());
		}
	}

	private static float f(String pValue) {
		return Float.parseFloat(pValue);
	}

	private static void print(Game pGame, String pAction) {
		System.out.println("> " + pAction + "\n" + pGame.shows());
		for (Intent intent : pGame.started()) {
			System.out.println("  started: " + intent);
		}
	}
}
