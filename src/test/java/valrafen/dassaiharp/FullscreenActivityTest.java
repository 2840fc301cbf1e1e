/*
 * Checks the harp screen under Robolectric. Each test builds a fresh FullscreenActivity in which
 * every clip reports a 400 ms length. The tests then drive it with main-looper idle time, touch
 * events or clicks. They read the result from the content view's system UI flags, the activity's
 * private mp player field, or the next started intent. The player assertions depend on mp holding
 * the player of the latest accepted swipe.
 */
package valrafen.dassaiharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {
	/**
	 * Only these three bits are compared, so other visibility flags the activity sets don't affect
	 * the checks.
	 */
	private static final int HIDDEN = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private ActivityController<FullscreenActivity> controller;
	private FullscreenActivity harp;

	@Before
	public void setUp() {
		// Every data source reports a 400 ms duration and no preparation delay, so players prepare
		// without real media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		controller = Robolectric.buildActivity(FullscreenActivity.class).setup();
		harp = controller.get();
	}

	@Test
	public void barsHide100msAfterStart() {
		View content = harp.findViewById(R.id.fullscreen_content);
		// Right after setup, at least one of the three bits must still be clear.
		assertNotEquals(HIDDEN, content.getSystemUiVisibility() & HIDDEN);
		// Advancing the main looper clock 100 ms must run the delayed hide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(HIDDEN, content.getSystemUiVisibility() & HIDDEN);
	}

	@Test
	public void swipeUpPlaysFClipDownPlaysSClipOneAtATime() {
		MediaPlayer first = swipe(R.id.c_button, 0, -51);
		assertEquals(R.raw.f3, shadowOf(first).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());

		// A swipe on a second button must end the first player rather than let both sound.
		MediaPlayer second = swipe(R.id.j_button, 0, 90);
		assertEquals(R.raw.s10, shadowOf(second).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		// As asserted here, a 50 px vertical move or a mostly sideways move leaves mp unchanged,
		// while 51 px up and 90 px down both start a clip.
		assertSame(second, swipe(R.id.a_button, 0, 50));
		assertSame(second, swipe(R.id.e_button, 60, 10));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());

		// Tearing the activity down must end the playing clip too.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void aboutButtonOpensAboutScreen() {
		assertOpens(R.id.about_button, AboutActivity.class, R.string.about_text);
	}

	@Test
	public void setsumeiButtonOpensHowToPlayScreen() {
		assertOpens(R.id.setsumei, SetsumeiActivity.class, R.string.setsumei_text);
	}

	/** A finger down in the middle of the button and up dx, dy px from there; returns the player. */
	private MediaPlayer swipe(int buttonId, int dx, int dy) {
		View button = harp.findViewById(buttonId);
		float x = button.getWidth() / 2f, y = button.getHeight() / 2f;
		// The events go straight to the button, so the coordinates are in its own frame. The
		// finger goes down at time 0 and up 100 ms later.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		// Reads the private field named mp by reflection, so renaming that field breaks these
		// tests.
		return ReflectionHelpers.getField(harp, "mp");
	}

	/**
	 * Clicks the button and checks that the intent targets the given screen. It then builds that
	 * screen from the intent and compares the text of its first content child with the string
	 * resource, which assumes the layout root is a TextView.
	 */
	private void assertOpens(int buttonId, Class<? extends Activity> screen, int textId) {
		harp.findViewById(buttonId).performClick();
		Intent started = shadowOf(harp).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		Activity opened = Robolectric.buildActivity(screen, started).setup().get();
		ViewGroup content = opened.findViewById(android.R.id.content);
		assertEquals(opened.getString(textId), ((TextView) content.getChildAt(0)).getText().toString());
	}
}
