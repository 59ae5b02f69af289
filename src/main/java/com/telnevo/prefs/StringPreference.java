/*
 * String preference where the default goes straight to getString; writing null removes the key,
 * because putString treats null like remove.
 */
package com.telnevo.prefs;

import android.content.SharedPreferences;

public class StringPreference extends Preference<String>{

    public StringPreference(String key) {
        super(key);
    }

    public StringPreference(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected String get(SharedPreferences sp, String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    @Override
    protected void set(SharedPreferences.Editor e, String key, String to) {
        e.putString(key, to);
    }
}
