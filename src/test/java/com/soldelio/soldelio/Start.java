/*
 * Renders MainActivity's whole window after start-up, with its device-id post and callbacks
 * finished, into a 32-bit bitmap and writes it out. NATIVE graphics mode makes drawing produce
 * real pixels.
 */
package com.soldelio.soldelio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: the phone's part. `mvn -q test -Dtest=Start` launches MainActivity and saves its screen as target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, AppTest.ID);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Runs the queued start-up tasks and their onPostExecute so the picture shows the screen
		// after they finish.
		AppTest.finishTasks();
		View screen = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target folder must already exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png"))
		{
			// PNG is lossless, so the quality argument of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
