/*
 * Runs the README example as a Robolectric test that prints instead of asserting. It sets up the
 * default store, then counts a launch through an IntPreference whose listener prints the first
 * value and each change. It also binds a BooleanPreference to a CheckBox and clicks it, and sets a
 * theme limited to two allowed values.
 */
package com.telnevo.prefs;

import android.app.Application;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: the library used as an app uses it, with Robolectric as the Android host.
 * Run with: mvn -q test -Dtest=PrefsExample
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Preference.defaultInit(app);

        IntPreference launches = new IntPreference("launches", 0);
        // With true, the listener prints the current value immediately, and the following set
        // prints the changed count.
        launches.addPreferenceListener((initial, p) ->
                System.out.println((initial ? "listener, now: " : "listener, changed: ") + p.get()), true);
        System.out.println("launches read: " + launches.get());
        launches.set(launches.get() + 1);
        System.out.println("launches read again: " + launches.get());

        BooleanPreference sound = new BooleanPreference("sound", true);
        CheckBox box = new CheckBox(app);
        PrefBinder.bind(sound, box);
        // The click flips the stored default true to false through the binding.
        box.performClick();
        System.out.println("sound after the click: " + sound.get());

        StringEnumPreference theme = new StringEnumPreference("theme", new String[]{"light", "dark"}, "light");
        theme.set("dark");
        System.out.println("theme: " + theme.get());
    }
}
