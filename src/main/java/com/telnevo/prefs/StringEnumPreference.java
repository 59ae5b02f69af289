/*
 * String preference limited to a fixed set of allowed values, given as an array or an array
 * resource. The default is checked at construction, a stored value outside the set is logged and
 * removed, and set rejects anything not listed.
 */
package com.telnevo.prefs;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.ArrayRes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class StringEnumPreference extends StringPreference {

    private static final String TAG = "StringEnumPreference";
    /**
     * Lookup copy of allowedValues, filled once in the constructor; later changes to the returned
     * array do not affect validation.
     */
    private final Set<String> allowedValuesForSearch = new HashSet<>();
    private final String[] allowedValues;

    public StringEnumPreference(String key, String[] allowedValues) {
        this(key, allowedValues, null);
    }

    public StringEnumPreference(String key, @ArrayRes int allowedValuesId, String defaultValue) {
        this(key, getAllowedValuesFromId(allowedValuesId), defaultValue);
    }

    private static String[] getAllowedValuesFromId(@ArrayRes int allowedValuesId) {
        // Reads the static context, so Preference.defaultInit must have run before this.
        return context.getResources().getStringArray(allowedValuesId);
    }

    public StringEnumPreference(String key, String[] allowedValues, String defaultValue) {
        super(key, defaultValue);
        this.allowedValues = allowedValues;
        allowedValuesForSearch.addAll(Arrays.asList(allowedValues));
        // A null default means none; any other default must be in allowedValues.
        if(defaultValue != null && !allowedValuesForSearch.contains(defaultValue)){
            throw new IllegalArgumentException("Illegal default value:" + defaultValue);
        }
        fixSetValue();
    }

    private void fixSetValue() {
        final String value = get();
        if(value != null && !allowedValuesForSearch.contains(value)){
            Log.w(TAG, "fixSetValue: illegal value was set:" + get());
            // Removing the key makes later reads fall back to the default, which has already been
            // validated.
            clear();
        }
    }

    @Override
    protected void set(SharedPreferences.Editor editor, String key, String newValue) {
        // null is rejected unless the array contains null. For example, with {"a","b"}, set("c")
        // throws before commit, so nothing is written.
        if(!allowedValuesForSearch.contains(newValue)){
            throw new IllegalArgumentException("Illegal value set:" + newValue);
        }
        super.set(editor, key, newValue);
    }

    public String[] getAllowedValues() {
        return allowedValues;
    }

}
