/*
 * Boolean preference stored with getBoolean/putBoolean, where a null default reads as false.
 * toggle flips the cached value and commits it, so it needs a stored value or a default.
 */
package com.telnevo.prefs;

import android.content.SharedPreferences;

public class BooleanPreference extends Preference<Boolean> {
    public BooleanPreference(String key) {
        super(key);
    }

    public BooleanPreference(String key, boolean defaultValue) {
        super(key, defaultValue);
        // Writes the default at once when the key is absent, so the key is stored from
        // construction on.
        applyDefaultValue();
    }

    @Override
    protected Boolean get(SharedPreferences sp, String key, Boolean defaultValue) {
        return sp.getBoolean(key, Boolean.TRUE.equals(defaultValue));
    }

    @Override
    protected void set(SharedPreferences.Editor e, String key, Boolean to) {
        e.putBoolean(key, to);
    }

    public void toggle() {
        set(!get());
    }

}
