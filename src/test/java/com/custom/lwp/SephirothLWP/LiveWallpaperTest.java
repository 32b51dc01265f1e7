/*
 * Runs the wallpaper engine on a BitmapHolder under Robolectric and advances the main looper's
 * clock by hand, checking which frame each posted canvas shows and when. The tests cover the
 * manifest entry the wallpaper picker finds, the frame loop with its visibility changes and
 * teardown, and how the size and fps preferences are applied.
 */
package com.custom.lwp.SephirothLWP;

import static com.custom.lwp.SephirothLWP.BitmapHolder.drawn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    private final BitmapHolder holder = new BitmapHolder();
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    static void idle(long millis) {
        // Runs every main-looper task that falls due within the next millis, which is how the
        // engine's delayed frame posts fire here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void wallpaperPickerFindsTheService() {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        ServiceInfo service = found.get(0).serviceInfo;
        assertEquals(LiveWallpaper.class.getName(), service.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, service.permission);
        assertEquals(R.xml.wallpaper, service.metaData.getInt(WallpaperService.SERVICE_META_DATA));
    }

    @Test
    public void playsTheFramesInALoopWhileVisible() {
        WallpaperService.Engine engine = holder.showWallpaper();
        assertEquals(drawn("n01", 50, 0, 100), holder.last());
        // At the default 10 fps the next frame is due at 100 ms, so 99 ms posts nothing.
        idle(99);
        assertEquals(1, holder.posted.size());
        idle(1);
        assertEquals(drawn("n02", 50, 0, 100), holder.last());

        engine.onVisibilityChanged(false);
        idle(1000);
        assertEquals(2, holder.posted.size());
        engine.onVisibilityChanged(true);
        // The frame index was already advanced past n02, so showing the wallpaper again resumes at
        // once with n03 rather than restarting.
        assertEquals(drawn("n03", 50, 0, 100), holder.last());
        // 297 more frames, n04 to n300, bring the count to 300, and the next one wraps to n01.
        idle(297 * 100);
        assertEquals(drawn("n300", 50, 0, 100), holder.last());
        idle(100);
        assertEquals(drawn("n01", 50, 0, 100), holder.last());

        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        idle(1000);
        // Teardown stops the chain, so the count stays at 301.
        assertEquals(301, holder.posted.size());
    }

    @Test
    public void appliesTheSizeAndFpsOfThePreferences() {
        preferences.edit().putString("size", "50").putString("fps", "5").commit();
        holder.showWallpaper();
        assertEquals(drawn("n01", 75, 25, 50), holder.last());
        idle(199);
        assertEquals(1, holder.posted.size());
        idle(1);
        assertEquals(drawn("n02", 75, 25, 50), holder.last());
    }

    @Test
    public void keepsTheDefaultFpsForAnEmptyOrZeroValue() {
        preferences.edit().putString("fps", "").commit();
        holder.showWallpaper();
        idle(100);
        assertEquals(drawn("n02", 50, 0, 100), holder.last());
        preferences.edit().putString("fps", "0").commit();
        // The pending post keeps its 100 ms delay, and "0" falls back to 10 fps too, so n03 comes
        // at 200 ms and n04 at 300 ms.
        idle(200);
        assertEquals(drawn("n04", 50, 0, 100), holder.last());
    }
}
