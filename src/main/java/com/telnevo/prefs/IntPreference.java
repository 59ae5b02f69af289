/*
 * Integer preference backed by getInt/putInt; a null default reads as 0, and set needs a non-null
 * value because putInt takes an int.
 */
package com.telnevo.prefs;

import android.content.SharedPreferences;

public class IntPreference extends Preference<Integer> {

    public IntPreference(String key) {
        super(key);
    }

    public IntPreference(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Integer get(SharedPreferences sp, String key, Integer defaultValue) {
        return sp.getInt(key, defaultValue == null ? 0 : defaultValue);
    }

    @Override
    protected void set(SharedPreferences.Editor e, String key, Integer to) {
        e.putInt(key, to);
    }
}
