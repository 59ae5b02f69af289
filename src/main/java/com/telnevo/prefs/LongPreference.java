/*
 * Long preference backed by getLong/putLong; a null default reads as 0, and the value passed to
 * set must be non-null because it is unboxed.
 */
package com.telnevo.prefs;

import android.content.SharedPreferences;

public class LongPreference extends Preference<Long> {
    public LongPreference(String key) {
        super(key);
    }

    public LongPreference(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Long get(SharedPreferences sp, String key, Long defaultValue) {
        return sp.getLong(key, defaultValue == null ? 0 : defaultValue);
    }

    @Override
    protected void set(SharedPreferences.Editor e, String key, Long to) {
        e.putLong(key, to);
    }
}
