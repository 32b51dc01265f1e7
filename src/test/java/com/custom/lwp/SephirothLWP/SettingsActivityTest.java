/*
 * Opens the settings screen and checks its fps and size preferences. It then shows that choosing a
 * size there reaches an already running wallpaper engine, because both use the application's
 * default SharedPreferences.
 */
package com.custom.lwp.SephirothLWP;

import static com.custom.lwp.SephirothLWP.BitmapHolder.drawn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void sizeChosenOnTheScreenChangesTheRunningWallpaper() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        EditTextPreference fps = (EditTextPreference) settings.findPreference("fps");
        assertEquals("Frames per second", fps.getTitle());
        ListPreference size = (ListPreference) settings.findPreference("size");
        assertArrayEquals(new CharSequence[] {"Small", "Medium", "Large"}, size.getEntries());

        BitmapHolder holder = new BitmapHolder();
        holder.showWallpaper();
        assertEquals(drawn("n01", 50, 0, 100), holder.last());
        // setValue stores "50" under the size key, which fires the engine's listener. The frame
        // posted 100 ms later is drawn at half size, 50 px at (75,25).
        size.setValue("50");
        LiveWallpaperTest.idle(100);
        assertEquals(drawn("n02", 75, 25, 50), holder.last());
    }
}
