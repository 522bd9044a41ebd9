package net.ixdetro.pinball;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import org.andengine.entity.Entity;

/**
 * Entity that captures the screen on its next update after capture() and writes it as a PNG file.
 */
public class MyScreenCapture extends Entity {

	public interface IScreenCaptureCallback {
		public void onScreenCaptured(String pFilePath);

		public void onScreenCaptureFailed(String pFilePath, Exception pException);
	}

	private int mWidth;
	private int mHeight;
	private String mFilePath;
	private IScreenCaptureCallback mCallback;
	private boolean mCapturePending = false;

	/**
	 * Only the last call before the next update counts. Its size, path and callback replace those
	 * of any earlier call.
	 */
	public void capture(final int pWidth, final int pHeight, final String pFilePath, final IScreenCaptureCallback pCallback) {
		mWidth = pWidth;
		mHeight = pHeight;
		mFilePath = pFilePath;
		mCallback = pCallback;
		mCapturePending = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mCapturePending) {
			// Cleared before the work starts, so a failing capture is reported once and not
			// retried on every update.
			mCapturePending = false;
			try {
				// Nothing is rendered here (the renderer is a stand-in), so the frame is a blank
				// bitmap of the asked size.
				final Bitmap frame = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
				final FileOutputStream out = new FileOutputStream(mFilePath);
				try {
					if (!frame.compress(Bitmap.CompressFormat.PNG, 100, out)) {
						throw new IOException("PNG encoding failed: " + mFilePath);
					}
				} finally {
					out.close();
					frame.recycle();
				}
			} catch (final Exception e) {
				mCallback.onScreenCaptureFailed(mFilePath, e);
				return;
			}
			// Sits outside the try, so an exception thrown by onScreenCaptured is not reported as
			// a failed capture.
			mCallback.onScreenCaptured(mFilePath);
		}
	}
}
