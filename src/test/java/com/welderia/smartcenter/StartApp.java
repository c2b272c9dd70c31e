package com.welderia.smartcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.welderia.smartcenter.presentation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.tv.StandInTv;

/**
 * The start command (README): starts the stand-in TV and the other stand-ins on 127.0.0.1, lets Robolectric create TheApp and launch the
 * launcher activity (and the screen it opens), and saves what is shown as target/screen.png.
 * Run it with: mvn -B -o test -Dtest=StartApp  (its name is no test name, so the test run leaves it out)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInTv tv = StandInTv.load().start();
		AppStartJobs.standIns();
		try {
			Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
			Intent next = shadowOf(shown).getNextStartedActivity();
			// MainActivity may open another screen at once. That screen is built from the started
			// intent, so the picture shows what a user would see. Null means the launcher itself
			// is shown.
			if (next != null) {
				Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				shown = Robolectric.buildActivity(screen, next).setup().get();
			}
			// Runs posted work so layout is done before drawing. createBitmap throws on a zero
			// width or height.
			shadowOf(Looper.getMainLooper()).idle();
			View root = shown.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Smart Center shows " + shown.getClass().getSimpleName() + ": target/screen.png");
		} finally {
			tv.stop();
			AppStartJobs.stopStandIns();
		}
	}
}
