/*
 * Runs the harp screen as a scripted demo rather than a check. After launch and a 200 ms idle it
 * prints whether the bars are hidden and saves the first screen. Each gesture is then sent as a
 * down/up pair through the activity and followed by an idle. The run prints whether the gesture
 * opened a screen (which is then saved), started a new clip in mp, or did nothing.
 */
package valrafen.dassaiharp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start under Robolectric, its host here: launches the harp screen, plays the gestures
 * of -Dgestures="ID [DX DY]; ..." on it and saves each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void run() throws Exception {
		// Stands in for the device's media player: every clip is a short one.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		Activity harp = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		idle();
		int flags = harp.findViewById(R.id.fullscreen_content).getSystemUiVisibility();
		// The sticky flag is left out, so only the two bars themselves are tested.
		int hide = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		System.out.println("bars hidden: " + ((flags & hide) == hide));
		save(harp, "FullscreenActivity");
		for (String gesture : System.getProperty("gestures", "").split(";")) {
			String[] parts = gesture.trim().split("\\s+");
			// A blank entry, such as the default empty property or a trailing semicolon, trims and
			// splits to a single empty string and is skipped.
			if (parts[0].isEmpty()) {
				continue;
			}
			// Offsets need both numbers, so "c_button 5" taps in place with 0,0.
			int dx = parts.length > 2 ? Integer.parseInt(parts[1]) : 0;
			int dy = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
			// An unknown id name gives 0 from getIdentifier.
			View view = harp.findViewById(harp.getResources().getIdentifier(parts[0], "id", harp.getPackageName()));
			int[] at = new int[2];
			// Window coordinates are needed because the events go to the activity, which routes
			// them down to the view.
			view.getLocationInWindow(at);
			float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
			// A new clip is detected by identity, comparing mp before and after the gesture.
			MediaPlayer before = ReflectionHelpers.getField(harp, "mp");
			long down = SystemClock.uptimeMillis();
			harp.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
			harp.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
			idle();
			MediaPlayer after = ReflectionHelpers.getField(harp, "mp");
			// getNextStartedActivity consumes the intent, so a screen opened by one gesture is not
			// reported again for the next.
			Intent started = shadowOf(harp).getNextStartedActivity();
			String what = "plays nothing";
			if (started != null) {
				Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
				what = "opens " + type.getSimpleName();
				Activity other = Robolectric.buildActivity(type, started).setup().get();
				idle();
				save(other, type.getSimpleName());
				other.finish();
			} else if (after != before) {
				// Prints the raw resource name the new player was given, such as f3 or s10.
				what = "plays " + harp.getResources().getResourceEntryName(shadowOf(after).getSourceResId());
			}
			System.out.println(parts[0] + " " + dx + "," + dy + ": " + what);
		}
	}

	private static void idle() {
		// 200 ms covers the 100 ms hide delay that FullscreenActivityTest checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private static void save(Activity activity, String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
		// render real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the process working directory.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
