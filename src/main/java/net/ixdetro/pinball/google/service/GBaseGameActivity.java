package net.ixdetro.pinball.google.service;

import android.content.Intent;
import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * AndEngine's game activity joined to Play Games sign-in: the helper is made in onCreate and
 * follows the activity's start, stop and activity results. Subclasses get the sign-in callbacks.
 */
public abstract class GBaseGameActivity extends BaseGameActivity implements GameHelper.GameHelperListener {

	// ===========================================================
	// Fields
	// ===========================================================

	protected GameHelper mHelper;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public GameHelper getGameHelper() {
		return this.mHelper;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// Made before super.onCreate, so getGameHelper() is non-null in any callback that
		// super.onCreate triggers.
		this.mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		// Registers this activity as the helper's listener; subclasses receive the sign-in
		// callbacks.
		this.mHelper.setup(this);
		super.onCreate(pSavedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The helper starts after the activity has started.
		this.mHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The helper stops after the activity has stopped.
		this.mHelper.onStop();
	}

	@Override
	protected void onActivityResult(final int pRequestCode, final int pResultCode, final Intent pData) {
		super.onActivityResult(pRequestCode, pResultCode, pData);
		// Every result is passed on; the helper acts on the sign-in results among them.
		this.mHelper.onActivityResult(pRequestCode, pResultCode, pData);
	}
}
