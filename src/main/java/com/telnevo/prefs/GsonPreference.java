/*
 * Persists any object as a Gson JSON string under one key and decodes it back to the class
 * captured at construction.
 */
package com.telnevo.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class GsonPreference<T> extends Preference<T>{

    private static Gson gson = new Gson();

    private final Class<T> clss;

    public GsonPreference(String key, Class<T> clss) {
        super(key);
        this.clss = clss;
        cache = get(false);
    }

    public GsonPreference(String key, T defaultValue) {
        super(key, defaultValue);
        // The runtime class of defaultValue becomes the JSON target type, so the default must be
        // non-null, and a subclass instance makes every read decode to that subclass.
        this.clss = (Class<T>) defaultValue.getClass();
        cache = get(false);
    }

    @Override
    protected void initCache() {
        // clss is not set yet here; the constructors fill the cache afterwards
    }

    @Override
    protected T get(SharedPreferences sp, String key, T defaultValue) {
        // defaultValue is not used: the base calls this only when the key exists.
        final String string = sp.getString(key, null);
        return (string == null) ? null :  gson.fromJson(string, clss);
    }

    @Override
    protected void set(SharedPreferences.Editor e, String key, T to) {
        if (to == null) {
            // SharedPreferences treats a null string like remove, so the key becomes unset.
            e.putString(key, null);
        } else {
            e.putString(key, gson.toJson(to));
        }
    }
}
