/*
 * Wraps one SharedPreferences key as a typed value with an in-memory cache. Subclasses supply only
 * the conversion pair that reads and writes the stored type; the base reads the store only when
 * the key exists and otherwise returns a default. Writes are committed, and the change listener
 * registered by the constructor then refreshes isSet and the cache, notifies each
 * PreferenceListener and posts the value to LiveData. defaultInit or init must run before any
 * instance is built, because the constructor uses the static store.
 */
package com.telnevo.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Preference<T> implements Serializable {

    protected static SharedPreferences preferences;
    protected static Context context;

    /**
     * Sets both the store and the context; StringEnumPreference's resource constructor needs the
     * context, which init(SharedPreferences) does not set.
     */
    public static void defaultInit(Context c) {
        context = c;
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
    }

    /**
     * Preferences constructed after this call use the given store instead of the default one.
     */
    public static void init(SharedPreferences s) {
        preferences = s;
    }

    protected String key;
    protected T defaultValue;
    protected T cache;
    /**
     * Mirrors preferences.contains(key); while it is false, every get returns a default without
     * touching the cache or the store.
     */
    private boolean isSet;

    public Preference(String key) {
        this(key, null);
    }

    public Preference(String key, T defaultValue) {
        // Needs defaultInit or init first; also registers this instance's change listener.
        initPreferences();
        init(key, defaultValue);
    }

    protected void init(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        isSet = preferences.contains(key);
        initCache();
    }

    protected void initCache() {
        cache = get(false);
        // LiveData.setValue asserts the main thread, so instances must be constructed on it.
        liveEvent.setValue(cache);
    }

    private void initPreferences() {
        // The listener field keeps this registration alive, since SharedPreferences holds
        // registered listeners only weakly.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void applyDefaultValue() {// fire event
        // Persists the default only when the key was absent at construction or after the last
        // change event.
        if (!isSet) {
            set(defaultValue);
        }
    }

    public void clear() {
        preferences.edit().remove(key).commit();
    }// force event fired using listener

    public String getKey() {
        return key;
    }

    // region ::: events :::

    public interface PreferenceListener<T> {

        void onValueChanged(boolean isInitial, Preference<T> preference);

    }

    private final transient List<PreferenceListener<T>> listeners = new CopyOnWriteArrayList<>();

    public PreferenceListener<T> addPreferenceListener(PreferenceListener<T> l, boolean callNow) {
        listeners.add(l);
        if (callNow) {
            // isInitial is true only for this immediate call; change notifications pass false.
            l.onValueChanged(true, this);
        }
        return l;
    }

    public void removePreferenceListener(PreferenceListener<T> l) {
        listeners.remove(l);
    }

    // endregion ::: events :::

    // region ::: conversions  :::

    protected abstract T get(SharedPreferences sp, String key, T defaultValue);

    public T get(T defaultValue) {
        return get(defaultValue, true, true);
    }

    public T get(T defaultValueGet, boolean isDefaultValueGetSet, boolean useCache) {
        defaultValueGet = defaultValue(defaultValueGet, isDefaultValueGetSet);
        // With isSet false, get() yields the field default and get(x) yields x. With isSet true,
        // useCache returns the cache; otherwise the subclass reads the store with the chosen
        // default.
        return useCache ?
                isSet ? cache : defaultValueGet :
                isSet ? get(preferences, key, defaultValueGet) : defaultValueGet;
    }

    private T defaultValue(T defaultValueGet, boolean isDefaultValueGetSet) {
        return isDefaultValueGetSet ? defaultValueGet : defaultValue;
    }

    public T get() {
        return get(true);
    }

    public T get(boolean useCache) {
        return get(null, false, useCache); // no default value (ignored)
    }

    public boolean isSet() {
        return isSet;
    }

    public void set(T t) {
        final SharedPreferences.Editor editor = preferences.edit();
        set(editor, key, t);
        // Until the change callback runs, get() still returns the previous cache.
        editor.commit();
    }// isSet set by listener

    protected abstract void set(SharedPreferences.Editor e, String key, T to);

    // endregion ::: conversions  :::

    // region ::: listener :::

    private transient MutableLiveData<T> liveEvent = new  MutableLiveData();
    public LiveData<T> getLiveData() {
        return liveEvent;
    }

    private final transient SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
            if (Preference.this.key.equals(changedKey)) {
                // Re-reads the store, so writes and clears made by other Preference objects on the
                // same key are picked up as well.
                isSet = preferences.contains(key);
                cache = get(false);
                for (PreferenceListener<T> listener : listeners) {
                    listener.onValueChanged(false, Preference.this);
                }
                // get() now returns the refreshed cache, or the field default if the key was
                // removed.
                liveEvent.setValue(get());
            }
        }
    };

    // endregion
}
