/*
 * Checks that ids compiled into R resolve to the expected resources at run time: frame drawables
 * including n300, whose id sets LiveWallpaper's frame count, the size_values array and one title
 * string.
 */
package com.custom.lwp.SephirothLWP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void resourcesResolveByTheIdsOfRJava() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("n100", resources.getResourceEntryName(R.drawable.n100));
        assertEquals("n300", resources.getResourceEntryName(R.drawable.n300));
        assertArrayEquals(new String[] {"50", "75", "100"}, resources.getStringArray(R.array.size_values));
        assertEquals("Size", resources.getString(R.string.preference_size_title));
    }
}
