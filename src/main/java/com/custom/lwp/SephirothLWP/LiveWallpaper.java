/*
 * Draws one drawable frame at a time on the wallpaper surface, fitted to it, scaled by a size
 * percentage and centred on black, then posts the next frame to a main-looper Handler after 1000 /
 * fps ms. Becoming visible starts the chain, while hiding, losing the surface or destruction
 * cancels the pending post. Both settings are reread from the default SharedPreferences on every
 * change.
 */
package com.custom.lwp.SephirothLWP;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

// Plays the frames n01 .. n300 in a loop, at the fps and size set in SettingsActivity.
public class LiveWallpaper extends WallpaperService {
    /**
     * drawFrame adds the frame index to R.drawable.n01, so the ids of n01 through n300 must be
     * consecutive and ascending; the index then runs 0 to 299.
     */
    static final int FRAMES = R.drawable.n300 - R.drawable.n01 + 1;
    static final String DEFAULT_FPS = "10";
    static final String DEFAULT_SIZE = "100";

    @Override
    public Engine onCreateEngine() {
        return new AnimationEngine();
    }

    class AnimationEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawNext = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        private SharedPreferences preferences;
        private SurfaceHolder holder;
        private int width;
        private int height;
        private int frame;
        private boolean visible;
        private int interval;
        private int size;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            preferences = PreferenceManager.getDefaultSharedPreferences(LiveWallpaper.this);
            preferences.registerOnSharedPreferenceChangeListener(this);
            readSettings();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(drawNext);
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Rereads both settings whatever key changed. A frame already posted keeps its old
            // delay, so a new fps applies from the frame after it.
            readSettings();
        }

        private void readSettings() {
            int fps;
            try {
                fps = Integer.parseInt(preferences.getString("fps", DEFAULT_FPS));
            } catch (NumberFormatException e) {
                fps = 0;
            }
            // A missing, empty, unparsable, zero or negative fps falls back to DEFAULT_FPS: ""
            // gives 1000 / 10 = 100 ms, and "5" gives 200 ms.
            interval = 1000 / (fps > 0 ? fps : Integer.parseInt(DEFAULT_FPS));
            size = Integer.parseInt(preferences.getString("size", DEFAULT_SIZE));
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                drawFrame();
            } else {
                handler.removeCallbacks(drawNext);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            handler.removeCallbacks(drawNext);
        }

        private void drawFrame() {
            // Cancelling first keeps a call from onVisibilityChanged from leaving two frame chains
            // running.
            handler.removeCallbacks(drawNext);
            // With no holder yet, or no canvas, nothing is drawn, but the index still advances and
            // the next post is still made.
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.n01 + frame);
                // Fits the bitmap inside the surface, then applies size as a percentage. For a
                // square frame on 200 x 100, size 100 gives a 100 px side at (50,0), and size 50
                // gives 50 px at (75,25).
                float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()) * size / 100;
                int left = Math.round((width - bitmap.getWidth() * scale) / 2);
                int top = Math.round((height - bitmap.getHeight() * scale) / 2);
                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(bitmap, null, new Rect(left, top, width - left, height - top), null);
                holder.unlockCanvasAndPost(canvas);
                // Every frame is decoded anew, so its pixels are released once the canvas is
                // posted.
                bitmap.recycle();
            }
            frame = (frame + 1) % FRAMES;
            if (visible) {
                handler.postDelayed(drawNext, interval);
            }
        }
    }
}
