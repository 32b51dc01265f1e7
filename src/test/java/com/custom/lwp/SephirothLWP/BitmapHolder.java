/*
 * Test surface for the wallpaper engine, built on Robolectric's fake surface holder. Every
 * lockCanvas returns a canvas on a fresh bitmap, so each posted description records only one
 * frame's drawing. showWallpaper drives a LiveWallpaper engine through its start-up callbacks onto
 * this holder.
 */
package com.custom.lwp.SephirothLWP;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

// The surface Android hands a wallpaper engine: here each canvas draws on a 200 x 100 bitmap,
// and what each posted canvas holds is kept, newest last.
class BitmapHolder extends ShadowSurfaceView.FakeSurfaceHolder {
    final List<String> posted = new ArrayList<>();

    @Override
    public Canvas lockCanvas() {
        return new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        posted.add(shadowOf(canvas).getDescription());
    }

    String last() {
        // Throws IndexOutOfBoundsException when nothing has been posted yet.
        return posted.get(posted.size() - 1);
    }

    // What a posted canvas holds when the engine filled it black and drew the frame there.
    static String drawn(String frame, int left, int top, int side) {
        // Must match Robolectric's canvas description text exactly; -16777216 is Color.BLACK as a
        // signed int.
        return "Bitmap (200 x 100)draw color -16777216\nBitmap for resource:com.custom.lwp.SephirothLWP:drawable/"
                + frame + " at (" + left + "," + top + ") with height=" + side + " and width=" + side;
    }

    // Starts a LiveWallpaper engine on this surface as Android does, and shows it.
    WallpaperService.Engine showWallpaper() {
        WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
        engine.onCreate(this);
        engine.onSurfaceCreated(this);
        // Must come before onVisibilityChanged, which draws at once. Without a holder the first
        // frame would be skipped, and this size must match lockCanvas for the positions in drawn
        // to hold.
        engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, 200, 100);
        engine.onVisibilityChanged(true);
        return engine;
    }
}
