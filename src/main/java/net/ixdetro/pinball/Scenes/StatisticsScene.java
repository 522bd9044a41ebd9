/*
 * Lists stored play statistics as rows of alternating colour inside a single container rectangle
 * that can be dragged vertically. The constructor reads each value from SharedPreferencesManager
 * and formats it, then builds the rows. It then derives the container's scroll limits and the
 * starting position of the scroller bar. A touch move shifts the container by the finger's
 * movement since the last event and clamps it between minYContainer and maxYContainer. The
 * resulting position becomes a 0 to 1 fraction that places the bar. Scrolling and the bar are
 * enabled only when the rows are taller than the usable height below the header.
 */
package net.ixdetro.pinball.Scenes;

import java.util.ArrayList;

import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SceneManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Utils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class StatisticsScene extends SubMenuScene implements IOnSceneTouchListener{
	private float topMargin = 10; //margin between header and top of inserted text
	private float reserveHeightPct = 0.15f; //pct of the height that should be reserved for keeping control and safe areas from game elements
	/**
	 * Top scroll limit, the resting position just under the header. headerHeight already holds 70
	 * here because field initializers run after the superclass constructor.
	 */
	private float maxYContainer = headerHeight+topMargin;
	/**
	 * Starts with height 0; processEntries grows it as rows are added.
	 */
	private final Rectangle container = new Rectangle(0, maxYContainer, ResourceManager.getCamera().getWidth()-0, 
			0, ResourceManager.getVBO());
	
	private final ArrayList<StatisticsEntry> entries;
	
	/**
	 * Lowest Y the container may be dragged to; a lower Y reveals rows further down.
	 */
	private float minYContainer;
	/**
	 * Equals 1 when the container is at maxYContainer (scrolled to the top) and 0 when it is at
	 * minYContainer.
	 */
	private float containerPctCurrent;
	private float pctScroll; //proportion between container and screen size
	private final Rectangle scroller;
	private float firstTouchY;
	/**
	 * Y of the previous down or move event for pointer 0, so each move applies only the distance
	 * since that event.
	 */
	private float touchY;
	private boolean needScroll; //flag set to scroll only if container's size > screen

	public StatisticsScene(String header) {
		super(header);
		
		attachChild(container);
		
		/////// INITIALIZE DATA
		entries = new ArrayList<StatisticsEntry>();
		// Every value is formatted to a string here, so the screen shows a snapshot taken when the
		// scene is built.
		entries.add(new StatisticsEntry("High Score", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getHighScore())));
		entries.add(new StatisticsEntry("Total games played", ""+SharedPreferencesManager.getNumberOfGamesPlayed()));
		entries.add(new StatisticsEntry("Total time played", Utils.formatHHMMSS(SharedPreferencesManager.getTotalTimePlayedSec())));
		entries.add(new StatisticsEntry("Longest game", Utils.formatHHMMSS(SharedPreferencesManager.getLongestPlayTimeSec())));
		entries.add(new StatisticsEntry("Longest play with one ball", Utils.formatHHMMSS(SharedPreferencesManager.getLongestBallTimeSec())));
		entries.add(new StatisticsEntry("Max power meter reached", ""+SharedPreferencesManager.getMaxPctPowerReached() + "%"));
		entries.add(new StatisticsEntry("Total number of multiballs", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfMultiballs())));
		entries.add(new StatisticsEntry("Total number of extra balls", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfExtraBalls())));
		entries.add(new StatisticsEntry("Max multiplier bonus reached", ""+SharedPreferencesManager.getMaxMultiplierReached() + "x"));
		entries.add(new StatisticsEntry("Max total multiplier reached", ""+SharedPreferencesManager.getMaxTotalMultiplierReached() + "x"));
		entries.add(new StatisticsEntry("Total all targets down", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberAllTargetsDown())));
		entries.add(new StatisticsEntry("Spelled out CHOCOLATE", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfTimesSpelledChocolate())));
		entries.add(new StatisticsEntry("Total bumper hit", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfBumperHit())));
		entries.add(new StatisticsEntry("Total slingshot hit", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfSlingshotHit())));
		entries.add(new StatisticsEntry("Total top hole hit", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfTopHoleHit())));
		entries.add(new StatisticsEntry("Total number of power meter activations", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfPowerMeterActivation())));
		entries.add(new StatisticsEntry("Total number of special multiplier", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfSpecialMultiplier())));
		entries.add(new StatisticsEntry("Total number of pinball nudges", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfPinballBumps())));
		entries.add(new StatisticsEntry("Total number of tilts", Utils.formatNumberWithoutZeros(SharedPreferencesManager.getNumberOfTilts())));
				
		////////// PROCESS ENTRIES AND SET UP CONTAINER
		processEntries();
		// The container is attached after the header, so without a lower Z index and a re-sort its
		// rows would draw over the header.
		container.setZIndex(-100);
		sortChildren();
		// Example with 19 rows (19 × 55 = 1045 px) and a camera 800 high. Overflow = (1045 − 800)
		// + 80 = 325 and reserve = (800 − 80) × 0.15 = 108. So minYContainer = 80 − 325 − 108 =
		// −353, and at that limit 108 px stay empty below the last row.
		float overflowSize = (container.getHeight() - ResourceManager.getCamera().getHeight()) + (headerHeight+topMargin); //size we are overflowing in pixels
		float reserveOverflow = (ResourceManager.getCamera().getHeight() - (headerHeight+topMargin))*reserveHeightPct; //height we need to reserve in pixels
		minYContainer = maxYContainer - overflowSize - reserveOverflow;
		
		// At construction the container sits at maxYContainer. In the example this gives |−353 −
		// 80| / 433 = 1, so the bar starts at the top.
		containerPctCurrent = Math.abs((minYContainer - container.getY()) / (maxYContainer - minYContainer));
		pctScroll = (ResourceManager.getCamera().getHeight() - headerHeight)/container.getHeight();
		scroller = new Rectangle(ResourceManager.getCamera().getWidth() - 5, headerHeight+5, 5, 0.3f*ResourceManager.getCamera().getHeight(), ResourceManager.getVBO());
		scroller.setColor(ResourceManager.blueColor);
		positionScroller(containerPctCurrent);
		// Scrolling is enabled when the container is taller than 85% of the camera height minus
		// (headerHeight − topMargin). In the example, (800 − 60) × 0.85 = 629 < 1045, so
		// needScroll is true.
		if ((ResourceManager.getCamera().getHeight() - (headerHeight - topMargin))*(1-reserveHeightPct) < container.getHeight()) {
			needScroll = true;
		}else {
			needScroll = false;
		}
		if (needScroll) {
			attachChild(scroller);
		}
		// Registered even when scrolling is off; in that case onSceneTouchEvent ignores every
		// event.
		setOnSceneTouchListener(this);
	}
	
	/**
	 * Maps the fraction to a bar Y. Fraction 1 gives headerHeight + topMargin, and fraction 0
	 * gives that value plus the track height minus the bar height. With an 800 px camera the track
	 * is 800 − 90 = 710 px and the bar is 240 px, so the bar runs from Y 80 to 80 + 470 = 550.
	 */
	private void positionScroller(float pctScrolled) {
		float totalScrollHeight = ResourceManager.getCamera().getHeight() - (headerHeight + topMargin*2);
		scroller.setY(headerHeight + topMargin + ( (1-pctScrolled)*totalScrollHeight - scroller.getHeight()*(1-pctScrolled) ));
	}
	
	private void processEntries() {
		int i = 0;
		int entryHeight = 55;
		for (StatisticsEntry entry: entries) {
			// Rows are stacked at i × 55 inside the container at full container width, and
			// odd-numbered rows get the light brown background.
			Rectangle entryContainer = new Rectangle(0, i*entryHeight, container.getWidth(), entryHeight, ResourceManager.getVBO());
			if (i%2 != 0) {
				entryContainer.setColor(ResourceManager.lightBrownColor);
			}
			
			Text name = new Text(0, 0, ResourceManager.swiss721_light, entry.getName(), ResourceManager.getVBO());
			Text value = new Text(0, 0, ResourceManager.swiss721_light, entry.getValue(), ResourceManager.getVBO()); 
			name.setColor(ResourceManager.brownColor);
			// Scaling about the top-left corner keeps setPosition tied to the visible top-left of
			// the text, so the value can be right-aligned using getWidthScaled.
			name.setScaleCenter(0, 0);
			name.setScale(0.5f);
			name.setPosition(40, 15);
			value.setColor(ResourceManager.brownColor);
			value.setScaleCenter(0, 0);
			value.setScale(0.5f);
			// Right-aligned with a 40 px margin, matching the name's 40 px left margin.
			value.setPosition(container.getWidth() - value.getWidthScaled() - 40, 15);
			
			entryContainer.attachChild(name);
			entryContainer.attachChild(value);
			container.attachChild(entryContainer);
			i++;
			// After the last row the container height equals the row count × 55, which the
			// constructor's scroll limits depend on.
			container.setHeight(entryContainer.getY()+entryHeight);
		}
	}
	
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (needScroll) {
			// Only the first pointer drives scrolling. A down event resets the reference Y so the
			// next move does not jump.
			if (pSceneTouchEvent.isActionDown() && pSceneTouchEvent.getPointerID() == 0) {
				touchY = pSceneTouchEvent.getY();
				firstTouchY = touchY;
			}
			if (pSceneTouchEvent.isActionMove() && pSceneTouchEvent.getPointerID() == 0) {
				float newTouchY = pSceneTouchEvent.getY();
				float touchoffset = newTouchY - touchY;
				// Dragging down increases Y and reveals earlier rows; the clamp below keeps the
				// container between minYContainer and maxYContainer.
				float newPosition = container.getY() + touchoffset;
	
				if (newPosition > maxYContainer) {
					newPosition = maxYContainer;
				}else if (newPosition < minYContainer) {
					newPosition = minYContainer;
				}
				
				container.setY(newPosition);
				
				//set pct and scroller Y
				containerPctCurrent = Math.abs((minYContainer - container.getY()) / (maxYContainer - minYContainer));
				positionScroller(containerPctCurrent);
				
				touchY = pSceneTouchEvent.getY();
				
			}
		}
		// Returning false leaves the event unconsumed by this listener.
		return false;
	}
	
	@Override
	protected void onBackClicked() {
		SceneManager.getInstance().showMenuScene();
	}
	
	/**
	 * Name and value pair holding one row's already formatted text.
	 */
	class StatisticsEntry {
		private final String name, value;
		
		public String getName() {
			return name;
		}
		public String getValue() {
			return value;
		}
		public StatisticsEntry(String name, String value) {
			this.name = name;
			this.value = value;		
		}
	}
	
}
