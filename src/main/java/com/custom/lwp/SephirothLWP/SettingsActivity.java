/*
 * Shows the preferences inflated from R.xml.settings, storing edits in the default
 * SharedPreferences that a running LiveWallpaper engine listens to.
 */
package com.custom.lwp.SephirothLWP;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// The wallpaper's settings screen; its preferences are the ones LiveWallpaper reads.
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
