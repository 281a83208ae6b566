package com.dortanor.soundboard.zombieads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {

	Thread t;
	boolean running = true;
	int sleepTime = 2000;
	final int MSG_OK = 0x01;
	/**
	 * Created on the main thread, so handleMessage runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_OK:
				if (!running) // Splash was left before its time was up.
					break;
				running = false;
				Intent intent = new Intent(Splash.this, SoundboardScreen.class);
				startActivity(intent);
				t.interrupt();
				finish();
				break;				
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fartz);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// Loops until the handler or onDestroy clears running. Their interrupt cuts the sleep
				// short, and after the catch the loop sees running false and ends.
				while (running) {
					try {
						Thread.sleep(sleepTime);
						Message msg = new Message();
						msg.what = MSG_OK;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
		t = new Thread(runnable);
		t.start();
	}

	@Override
	protected void onDestroy() {
		running = false;
		t.interrupt();
		super.onDestroy();
	}
}
