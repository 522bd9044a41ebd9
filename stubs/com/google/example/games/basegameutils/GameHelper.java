// Stand-in for Google's Play Games sample library BaseGameUtils (served by no registry): sign-in is simulated on this device, nothing goes to a server.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Nobody is signed in at launch. A user-initiated sign-in always succeeds and is reported to the
 * listener afterwards on the UI thread; sign-out takes effect at once, with no callback.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 0x01;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final GoogleApiClient mApiClient = new GoogleApiClient();
	private GameHelperListener mListener;
	private boolean mSignedIn;

	public GameHelper(final Activity pActivity, final int pRequestedClients) {
	}

	public void setup(final GameHelperListener pListener) {
		this.mListener = pListener;
	}

	/** No earlier sign-in is remembered, so starting connects nobody. */
	public void onStart(final Activity pActivity) {
	}

	public void onStop() {
	}

	/** The simulated sign-in opens no screen, so there is no result to handle. */
	public void onActivityResult(final int pRequestCode, final int pResponseCode, final Intent pData) {
	}

	public boolean isSignedIn() {
		return this.mSignedIn;
	}

	/**
	 * Always succeeds here; the library's sign-in can fail and call onSignInFailed.
	 */
	public void beginUserInitiatedSignIn() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				GameHelper.this.mSignedIn = true;
				if (GameHelper.this.mListener != null) {
					GameHelper.this.mListener.onSignInSucceeded();
				}
			}
		});
	}

	public void signOut() {
		this.mSignedIn = false;
	}

	public GoogleApiClient getApiClient() {
		return this.mApiClient;
	}
}
