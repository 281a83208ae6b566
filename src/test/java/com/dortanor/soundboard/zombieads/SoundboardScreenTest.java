/*
 * Robolectric tests that drive SoundboardScreen through its buttons, dialogs, options menu,
 * lifecycle and ad callbacks. Each test gets a fresh activity from setUp, unless it builds its
 * own. A button's player is read from screen.mps at the index parsed from the button's tag.
 * Dialogs are read through ShadowAlertDialog. The main looper is idled whenever a step's effect is
 * queued rather than run at once, such as dialog button handlers, posted ad answers or sound
 * completion.
 */
package com.dortanor.soundboard.zombieads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAdView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundboardScreenTest {

	/** Each tagged button and the sound it must play. */
	private static final int[][] SOUNDS = { { R.id.btnAxe, R.raw.axe }, { R.id.btnShovel, R.raw.shovel },
			{ R.id.btnSaw, R.raw.saw }, { R.id.btnChainsaw, R.raw.chainsaw }, { R.id.btnShotgun, R.raw.shotgun },
			{ R.id.btnBruce, R.raw.bruce }, { R.id.btnScream, R.raw.scream }, { R.id.btnMoan, R.raw.moan },
			{ R.id.btnCry, R.raw.cry }, { R.id.btnWail, R.raw.wail }, { R.id.btnZombieleft, R.raw.zombietopleft },
			{ R.id.btnZombieRight, R.raw.zombietopright } };

	/**
	 * Kept so that leavingStopsEverySound can drive the lifecycle of the same activity that setUp
	 * built.
	 */
	private ActivityController<SoundboardScreen> controller;
	/**
	 * Reassigned by tests that build their own activity, so that button(), params() and box() read
	 * from that activity.
	 */
	private SoundboardScreen screen;

	/**
	 * The provider is set before the activity is built, so every player the screen creates
	 * afterwards finds media info for its source.
	 */
	@Before
	public void setUp() {
		// The host plays every sound for ten seconds, longer than a weapon's swing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(10000, 0));
		// setup() runs create, start, resume and visible, so the screen is attached to a window as
		// it would be when shown.
		controller = Robolectric.buildActivity(SoundboardScreen.class).setup();
		screen = controller.get();
	}

	private View button(int id) {
		return screen.findViewById(id);
	}

	/**
	 * The tag must parse as an int, so only tagged sound buttons can go through here. For example,
	 * a button tagged "0" yields mps[0].
	 */
	private MediaPlayer click(int id) {
		button(id).performClick();
		return screen.mps[Integer.parseInt(button(id).getTag().toString())];
	}

	/**
	 * Equality with the player's data source compares this string, so it must match the URI the
	 * screen builds from the package name and raw resource id.
	 */
	private static DataSource sound(int raw) {
		return DataSource.toDataSource("android.resource://com.dortanor.soundboard.zombieads/" + raw);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private RelativeLayout.LayoutParams params(int id) {
		return (RelativeLayout.LayoutParams) button(id).getLayoutParams();
	}

	/**
	 * Returns the most recently shown dialog, so each test reads it right after the click that
	 * opens it.
	 */
	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Width, height and top, bottom, left, right margins. */
	private int[] box(int id) {
		RelativeLayout.LayoutParams p = params(id);
		return new int[] { p.width, p.height, p.topMargin, p.bottomMargin, p.leftMargin, p.rightMargin };
	}

	/**
	 * Built with create() only, so the layout is checked as create leaves it.
	 */
	@Test
	public void laysButtonsOverTheScaledBackground() {
		screen = Robolectric.buildActivity(SoundboardScreen.class).create().get();
		// 320x470 dp at mdpi, less 55 dp of banner.
		float w = 320f / 800f, h = 415f / 1280f;
		// The axe is anchored top-left, so its bottom and right margins are zero. The casts
		// truncate as the screen's int layout values do.
		assertArrayEquals(new int[] { (int) (143 * w), (int) (334 * h), (int) (135 * h), 0, (int) (53 * w), 0 },
				box(R.id.btnAxe));
		int[] rules = params(R.id.btnAxe).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
		// The wail is anchored bottom-right, so its top and left margins are zero. Its right
		// margin is (int)(13 * 0.4) = 5.
		assertArrayEquals(new int[] { (int) (221 * w), (int) (145 * h), 0, (int) (90 * h), 0, (int) (13 * w) },
				box(R.id.btnWail));
		rules = params(R.id.btnWail).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
	}

	/**
	 * Clicks all twelve buttons in order and checks that they all play at once, so no click stops
	 * another's sound.
	 */
	@Test
	public void eachButtonPlaysItsOwnSoundAlongsideTheOthers() {
		List<MediaPlayer> players = new ArrayList<>();
		for (int[] pair : SOUNDS) {
			MediaPlayer player = click(pair[0]);
			assertEquals(sound(pair[1]), shadowOf(player).getDataSource());
			players.add(player);
		}
		for (MediaPlayer player : players) {
			assertTrue(player.isPlaying());
		}

		// The axe's first player is still within its ten seconds, since no time has passed. A
		// second click must release it, leaving it in END, and play a new one.
		MediaPlayer again = click(R.id.btnAxe);
		assertNotSame(players.get(0), again);
		assertEquals(State.END, shadowOf(players.get(0)).getState());
		assertTrue(again.isPlaying());
	}

	@Test
	public void weaponsSwingAroundTheLastTouchedPoint() {
		View axe = button(R.id.btnAxe);
		// The arguments are down time 0, event time 0, the action, x = 12, y = 34 and meta state
		// 0.
		axe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
		axe.performClick();

		Animation swing = axe.getAnimation();
		assertTrue(swing instanceof RotateAnimation);
		assertEquals(2000, swing.getDuration());
		Transformation t = new Transformation();
		swing.getTransformation(SystemClock.uptimeMillis(), t);
		// A rotation leaves its pivot fixed at any angle, so mapping (12, 34) back onto itself
		// shows that the swing pivots on the touched point.
		float[] pivot = { 12f, 34f };
		t.getMatrix().mapPoints(pivot);
		assertArrayEquals(new float[] { 12f, 34f }, pivot, 0.01f);

		for (int id : new int[] { R.id.btnShovel, R.id.btnSaw, R.id.btnChainsaw, R.id.btnShotgun }) {
			button(id).performClick();
			assertTrue(button(id).getAnimation() instanceof RotateAnimation);
		}
		// Non-weapon buttons play without any animation.
		for (int id : new int[] { R.id.btnScream, R.id.btnZombieleft, R.id.btnBruce }) {
			button(id).performClick();
			assertNull(button(id).getAnimation());
		}
	}

	@Test
	public void aFinishedSoundIsReleasedAndPlaysAgain() {
		MediaPlayer first = click(R.id.btnScream);
		// Eleven seconds passes the ten-second media duration, so the player completes, and the
		// screen is expected to release it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(State.END, shadowOf(first).getState());

		MediaPlayer second = click(R.id.btnScream);
		assertNotSame(first, second);
		assertTrue(second.isPlaying());
	}

	@Test
	public void infoShowsTheInfosTextAndPlaysNothing() {
		button(R.id.btnInfo).performClick();
		AlertDialog dialog = latestDialog();
		assertEquals(screen.getString(R.string.infos), shadowOf(dialog).getMessage().toString());
		assertEquals("ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// A fresh array of twelve nulls, so equality proves that no player was created.
		assertArrayEquals(new MediaPlayer[12], screen.mps);
	}

	@Test
	public void exitAsksAndYesStopsEverySoundAndFinishes() {
		MediaPlayer axe = click(R.id.btnAxe), moan = click(R.id.btnMoan);
		button(R.id.btnExit).performClick();
		AlertDialog dialog = latestDialog();
		assertEquals(screen.getString(R.string.exit_app), shadowOf(dialog).getMessage().toString());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Dialog button clicks are dispatched through a handler message, so idle() is needed
		// before the result shows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(screen.isFinishing());
		assertTrue(axe.isPlaying() && moan.isPlaying());

		button(R.id.btnExit).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(State.END, shadowOf(axe).getState());
		assertEquals(State.END, shadowOf(moan).getState());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aboutMenuShowsTheInfosText() {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		assertEquals(screen.getString(R.string.info), menu.findItem(R.id.about).getTitle().toString());

		shadowOf(screen).clickMenuItem(R.id.about);
		AlertDialog dialog = latestDialog();
		assertEquals(screen.getString(R.string.infos), shadowOf(dialog).getMessage().toString());
		// The menu dialog's button reads "OK", unlike the info button's "ok".
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void leavingStopsEverySound() {
		MediaPlayer cry = click(R.id.btnCry), saw = click(R.id.btnSaw);
		// Checks only the end state after all three steps, not which step stops the sounds.
		controller.pause().stop().destroy();
		assertFalse(cry.isPlaying() || saw.isPlaying());
	}

	@Test
	public void onlyTheFirstAdLaysButtonsOutAgainAndAFailureAsksAgain() {
		ActivityController<SoundboardScreen> fresh = Robolectric.buildActivity(SoundboardScreen.class).create();
		screen = fresh.get();
		RelativeLayout.LayoutParams beforeAd = params(R.id.btnAxe);
		int[] boxBeforeAd = box(R.id.btnAxe);
		// Attaching the window makes the ad view call for an ad, and the test relies on its
		// MMAdReturned having run by now. The new params object, with unchanged values, shows that
		// the screen laid the buttons out again.
		fresh.start().resume().visible();
		RelativeLayout.LayoutParams afterFirstAd = params(R.id.btnAxe);
		assertNotSame(beforeAd, afterFirstAd);
		assertArrayEquals(boxBeforeAd, box(R.id.btnAxe));

		MMAdView adView = screen.findViewById(R.id.mmadview);
		adView.callForAd();
		// A second answer leaves the params object the same, so only the first answer re-lays out.
		idle();
		assertSame(afterFirstAd, params(R.id.btnAxe));

		List<String> calls = new ArrayList<>();
		// A listener that records each callback, so that the answer to the new request shows.
		adView.setListener((MMAdView.MMAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MMAdView.MMAdListener.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				}));
		// callForAd only ever answers MMAdReturned, so a failure is driven by calling the screen's
		// handler directly.
		screen.MMAdFailed(adView);
		idle();
		// Exactly one recorded call shows that the failure led to a single new request, which was
		// answered once.
		assertEquals(List.of("MMAdReturned"), calls);
	}

	@Test
	@Config(qualifiers = "w240dp-h320dp-mdpi")
	public void aSmallScreenShrinksTheBannerAndButtons() {
		// At 240x320 dp, h = 265 / 1280 = 0.20703125. The banner becomes (int)(55 * h) = 11 high,
		// and the axe becomes (int)(143 * 0.3) - 2 = 40 wide. Its height, top and bottom margins
		// each drop by 2, while the left margin is unscaled beyond w.
		float w = 240f / 800f, h = 265f / 1280f;
		assertEquals((int) (55 * h), screen.findViewById(R.id.AdLinearLayout).getLayoutParams().height);
		assertArrayEquals(new int[] { (int) (143 * w) - 2, (int) (334 * h) - 2, (int) (135 * h) - 2, -2,
				(int) (53 * w), 0 }, box(R.id.btnAxe));
	}

	@Test
	@Config(qualifiers = "w600dp-h960dp-mdpi")
	public void aLargeScreenGrowsTheButtons() {
		// At 600x960 dp, w = 0.75, so the axe becomes (int)(143 * 0.75) + 2 = 109 wide. Its height
		// and top margin also gain 2, and its bottom margin becomes 2.
		float w = 600f / 800f, h = 905f / 1280f;
		assertArrayEquals(new int[] { (int) (143 * w) + 2, (int) (334 * h) + 2, (int) (135 * h) + 2, 2,
				(int) (53 * w), 0 }, box(R.id.btnAxe));
	}

	@Test
	public void anUntaggedClickIsDroppedAndAnUnpreparedSoundStaysSilent() {
		// The info button carries no sound tag, so calling onClick with it must leave every slot
		// null.
		screen.onClick(button(R.id.btnInfo));
		assertArrayEquals(new MediaPlayer[12], screen.mps);

		// Only players made after this line see the new provider. The axe's source gets no media
		// info, so its slot stays null, while other sounds still play.
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> source.equals(sound(R.raw.axe)) ? null : new MediaInfo(10000, 0));
		assertNull(click(R.id.btnAxe));
		assertTrue(click(R.id.btnWail).isPlaying());
	}
}
