/*
 * Stand-in for the Millennial Media ad SDK's banner view, which is not available here. There is no
 * ad network: each request for an ad is answered on the main thread with MMAdReturned, and the
 * banner stays blank. It never reports MMAdFailed by itself.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MMAdView extends View {

	public interface MMAdListener {
		void MMAdReturned(MMAdView adview);

		void MMAdFailed(MMAdView adview);

		void MMAdClickedToNewBrowser(MMAdView adview);

		void MMAdClickedToOverlay(MMAdView adview);

		void MMAdOverlayLaunched(MMAdView adview);

		void MMAdCachingCompleted(MMAdView adview, boolean success);

		void MMAdRequestIsCaching(MMAdView adview);
	}

	private MMAdListener listener;

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(MMAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Asks for an ad; the answer is posted to the main thread.
	 */
	public void callForAd() {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.MMAdReturned(MMAdView.this);
				}
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		callForAd();
	}
}
