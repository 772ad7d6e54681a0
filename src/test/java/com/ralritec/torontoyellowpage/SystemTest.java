/*
 * Checks the com.ralritec.system helpers against the test image server and Robolectric shadows:
 * httpimage fetching and caching, sound playback volumes, and AppConfig's typed settings.
 */
package com.ralritec.torontoyellowpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralritec.system.httpimage;
import com.ralritec.system.sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 9, 10 and 11: images from the image server, sounds and settings. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {

	@Test
	public void imagesDecodeAndLoadBitmapServesASecondCallFromItsCache() {
		String logo = AppConfig.R_ROOT + "/images/logo/301.png";
		Bitmap fetched = httpimage.getNetBitmap2(logo);
		assertEquals(120, fetched.getWidth());
		// getNetBitmap2 decodes a new Bitmap on every call, while loadBitmap returns the same
		// object the second time, so only loadBitmap caches.
		assertNotSame(fetched, httpimage.getNetBitmap2(logo));
		assertSame(httpimage.loadBitmap(logo), httpimage.loadBitmap(logo));

		// A missing image gives null from both calls instead of an exception.
		assertNull(httpimage.getNetBitmap2(AppConfig.R_ROOT + "/images/logo/none.png"));
		assertNull(httpimage.loadBitmap(AppConfig.R_ROOT + "/images/logo/none.png"));
	}

	@Test
	public void soundsPlayTheirClipAtTheMediaStreamsVolumeRatio() {
		Application app = RuntimeEnvironment.getApplication();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		// The expected volume is current over maximum media volume; for example, 6 of a maximum of
		// 15 gives 0.4.
		float ratio = 6f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		sound player = new sound(app);
		// goPlaySounds(2, 3) plays histicks with a loop count of 3, and losticks stays silent
		// until goPlaySounds(1, 0).
		player.goPlaySounds(2, 3);
		// The private field sp holds the SoundPool whose playbacks the shadow records.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(player, "sp"));
		assertFalse(pool.wasResourcePlayed(R.raw.losticks));
		ShadowSoundPool.Playback played = pool.getResourcePlaybacks(R.raw.histicks).get(0);
		assertEquals(ratio, played.leftVolume, 1e-6);
		assertEquals(ratio, played.rightVolume, 1e-6);
		assertEquals(3, played.loop);
		player.goPlaySounds(1, 0);
		assertTrue(pool.wasResourcePlayed(R.raw.losticks));
	}

	@Test
	public void settingsKeepTheirTypesInTheAppNameFileAndMissingKeysReadEmpty() {
		Application app = RuntimeEnvironment.getApplication();
		// Each setter overload stores its own type, so each typed getter reads back what the
		// matching setter wrote.
		AppConfig.setConfig(app, "b", true);
		AppConfig.setConfig(app, "s", "多伦多");
		AppConfig.setConfig(app, "i", 7);
		AppConfig.setConfig(app, "l", 1L << 40);
		assertTrue(AppConfig.getConfigBoolean(app, "b"));
		assertEquals("多伦多", AppConfig.getConfigString(app, "s"));
		assertEquals(7, AppConfig.getConfigInt(app, "i"));
		assertEquals(1L << 40, AppConfig.getConfigLong(app, "l"));
		// The settings are kept in the SharedPreferences file named 多伦多黄页, opened in private mode.
		assertEquals(7, app.getSharedPreferences("多伦多黄页", Context.MODE_PRIVATE).getInt("i", 0));

		// Missing keys read as false, an empty string, 0 and 0L instead of throwing.
		assertFalse(AppConfig.getConfigBoolean(app, "none"));
		assertEquals("", AppConfig.getConfigString(app, "none"));
		assertEquals(0, AppConfig.getConfigInt(app, "none"));
		assertEquals(0L, AppConfig.getConfigLong(app, "none"));
	}
}
