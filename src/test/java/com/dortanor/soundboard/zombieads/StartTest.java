/*
 * Checks the app's start path. The first test resolves the launcher activity from the package
 * manager's launch intent, builds it, waits past its delay, and checks that it opened
 * SoundboardScreen and finished. It then builds the screen from that same intent and checks that
 * all fourteen buttons exist. The second test destroys Splash early and checks that its thread t
 * ends and that no activity is started.
 */
package com.dortanor.soundboard.zombieads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Starts the app as a launcher does: Splash shows for 2 s, then opens SoundboardScreen.
	 */
	@Test
	public void launcherOpensSplashThenSoundboard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity class is looked up from the manifest's launch intent, so the test follows
		// whatever the app declares as its launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		// The wait runs on a separate thread in real time, so the test sleeps past the 2 s and
		// then idles the main looper to run what that thread posted.
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SoundboardScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		SoundboardScreen screen = Robolectric.buildActivity(SoundboardScreen.class, next).setup().get();
		for (int id : new int[] { R.id.btnZombieleft, R.id.btnInfo, R.id.btnExit, R.id.btnZombieRight,
				R.id.btnAxe, R.id.btnShovel, R.id.btnSaw, R.id.btnChainsaw, R.id.btnShotgun, R.id.btnScream,
				R.id.btnMoan, R.id.btnCry, R.id.btnWail, R.id.btnBruce }) {
			assertNotNull(screen.findViewById(id));
		}
	}

	/**
	 * Leaving Splash before its 2 s are up (back, or a rotation's re-creation) ends its thread, and
	 * the destroyed Splash opens nothing.
	 */
	@Test
	public void leavingSplashEarlyOpensNothing() throws Exception {
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		Splash splash = controller.get();
		controller.pause().stop().destroy();

		// Joining with a timeout keeps the test from hanging if the thread does not stop.
		splash.t.join(1000);
		assertFalse(splash.t.isAlive());
		// Together with the join, this sleep carries the test past the 2 s mark, so any start
		// request would have been queued before idle().
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
