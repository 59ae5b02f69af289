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
        // The default is unboxed even when the key exists, so reading needs a non-null default.
        return sp.getFloat(key, defaultValue);
    }

    @Override
    protected void set(SharedPreferences.Editor e, String key, Float to) {
        e.putFloat(key, to);
    }
}
