/*
 * Float preference where a null default reads as 0; set unboxes its argument, so a null value
 * cannot be written.
 */
package com.telnevo.prefs;

import android.content.SharedPreferences;

public class FloatPreference extends Preference<Float> {
    public FloatPreference(String key) {
        super(key);
    }

    public FloatPreference(String key, Float defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Float get(SharedPreferences sp, String key, Float defaultValue) {
        return sp.getFloat(key, defaultValue == null ? 0 : defaultValue);
    }

    @Override
    protected void set(SharedPreferences.Editor e, String key, Float to) {
        e.putFloat(key, to);
    }
}
