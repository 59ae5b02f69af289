/*
 * Robolectric tests for the preference types, run against the app's default SharedPreferences.
 * setUp calls Preference.defaultInit before each test and keeps that store in sp, so tests can
 * check the raw keys that preferences write. assertStores is the shared check for reading and
 * writing the typed preferences. initUsesTheGivenStore switches stores with Preference.init, and
 * setUp's defaultInit runs again before every test.
 */
package com.telnevo.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

    private Application app;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // defaultInit has to run before any preference is built, because constructors already
        // write their default, as the check right after construction in the boolean test shows.
        Preference.defaultInit(app);
        sp = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void booleanDefaultIsWrittenOnlyWhenAbsentAndToggles() {
        // Storing false first shows that the constructor's default of true is written only when
        // the key is absent.
        sp.edit().putBoolean("kept", false).commit();
        assertFalse(new BooleanPreference("kept", true).get());
        BooleanPreference b = new BooleanPreference("b", true);
        assertTrue(sp.getBoolean("b", false));
        b.toggle();
        assertFalse(b.get());
        assertFalse(sp.getBoolean("b", true));
    }

    /** Default (or get(x)'s x) while unset, the stored value after set, also for a new instance. */
    private <T> void assertStores(Preference<T> p, T defaultValue, T value, Supplier<Preference<T>> again) {
        // get(value) is checked before set, so while the key is unset it returns the fallback
        // argument; again must build a fresh instance with the same key, proving the value is read
        // back from the store.
        assertEquals(defaultValue, p.get());
        assertEquals(value, p.get(value));
        p.set(value);
        assertTrue(p.isSet());
        assertEquals(value, p.get());
        assertEquals(value, again.get().get());
    }

    @Test
    public void numbersWithDefault() {
        assertStores(new IntPreference("i", 1), 1, 5, () -> new IntPreference("i", 1));
        assertStores(new LongPreference("l", 2L), 2L, 6L, () -> new LongPreference("l", 2L));
        assertStores(new FloatPreference("f", 3f), 3f, 7.5f, () -> new FloatPreference("f", 3f));
    }

    @Test
    public void withoutDefaultAStoredValueIsRead() {
        // With no default, get() returns null while the key is unset, so null is the expected
        // default here.
        assertStores(new IntPreference("i"), null, 31, () -> new IntPreference("i"));
        assertStores(new LongPreference("l"), null, 32L, () -> new LongPreference("l"));
        assertStores(new FloatPreference("f"), null, 3.5f, () -> new FloatPreference("f"));
        assertStores(new DatePreference("d"), null, new Date(1000), () -> new DatePreference("d"));
        BooleanPreference b = new BooleanPreference("b");
        assertStores(b, null, false, () -> new BooleanPreference("b"));
        // toggle on the stored false gives true.
        b.toggle();
        assertTrue(b.get());
    }

    @Test
    public void stringSetNullRemovesTheKey() {
        StringPreference s = new StringPreference("s", "d");
        s.set("x");
        assertEquals("x", new StringPreference("s").get());
        // Setting null removes the key instead of storing null, so isSet turns false and get falls
        // back to the default "d".
        s.set(null);
        assertFalse(sp.contains("s"));
        assertFalse(s.isSet());
        assertEquals("d", s.get());
    }

    @Test
    public void flagsIsOn() {
        FlagsIntPreference f = new FlagsIntPreference("f", 0);
        // 0b0110 is 6, with the 4 and 2 bits on; isOn(0b0100) is expected true because that bit is
        // stored, and isOn(0b0001) is expected false because it is not.
        f.set(0b0110);
        assertTrue(f.isOn(0b0100));
        assertFalse(f.isOn(0b0001));
    }

    @Test
    public void dateComparesDays() {
        Calendar c = Calendar.getInstance();
        // late is 23:59, and two minutes later nextDay is 00:01 of the following day; early is
        // 00:01 of late's own day, so it is the same day although nearly 24 hours apart.
        c.set(2026, Calendar.JANUARY, 1, 23, 59);
        Date late = c.getTime();
        c.add(Calendar.MINUTE, 2);
        Date nextDay = c.getTime();
        c.set(2026, Calendar.JANUARY, 1, 0, 1);
        Date early = c.getTime();
        DatePreference d = new DatePreference("d", new Date(0));
        d.set(late);
        assertEquals(late, new DatePreference("d", new Date(0)).get());
        assertTrue(d.isSameDay(early));
        assertTrue(d.isAnotherDay(nextDay));
        assertTrue(d.before(nextDay));
        // The stored late comes before nextDay but not before early.
        assertFalse(d.before(early));
        // setNow is checked only against a lower bound taken just before the call, since the clock
        // keeps running.
        long before = System.currentTimeMillis();
        d.setNow();
        assertTrue(d.get().getTime() >= before);
    }

    static class Point {
        int x;
        String name;
    }

    @Test
    public void gsonStoresJson() {
        Point p = new Point();
        p.x = 3;
        p.name = "a";
        // The preference is built either from a default instance or from a class; both forms read
        // back the JSON written under "g".
        GsonPreference<Point> g = new GsonPreference<>("g", new Point());
        g.set(p);
        assertEquals(3, new GsonPreference<>("g", new Point()).get().x);
        assertEquals("a", new GsonPreference<Point>("g", Point.class).get().name);
        g.set(null);
        assertFalse(sp.contains("g"));
    }

    @Test
    public void stringEnumAllowsOnlyItsValues() {
        String[] abc = {"a", "b", "c"};
        StringEnumPreference e = new StringEnumPreference("e", abc, "a");
        e.set("b");
        // A rejected value throws and leaves the stored "b" unchanged, as the next assert checks.
        assertThrows(IllegalArgumentException.class, () -> e.set("z"));
        assertEquals("b", sp.getString("e", null));
        assertEquals("b", e.get());

        String[] types = app.getResources().getStringArray(android.R.array.emailAddressTypes);
        // The resource-id constructor takes its allowed values from a platform string array, with
        // types[1] as the default.
        StringEnumPreference r = new StringEnumPreference("r", android.R.array.emailAddressTypes, types[1]);
        assertArrayEquals(types, r.getAllowedValues());
        assertEquals(types[1], r.get());

        // A stored value outside the allowed set is dropped: get returns the default "a" and the
        // key is removed.
        sp.edit().putString("x", "zz").commit();
        assertEquals("a", new StringEnumPreference("x", abc, "a").get());
        assertFalse(sp.contains("x"));
        assertThrows(IllegalArgumentException.class, () -> new StringEnumPreference("y", abc, "q"));
        StringEnumPreference none = new StringEnumPreference("none", abc);
        assertNull(none.get());
        none.set("c");
        assertEquals("c", none.get());
    }

    @Test
    public void listenersAndLiveData() {
        IntPreference n = new IntPreference("n", 0);
        List<Boolean> calls = new ArrayList<>();
        // Passing true makes the listener fire once at once with initial true; set then fires it
        // with false, giving [true, false].
        Preference.PreferenceListener<Integer> l = n.addPreferenceListener((initial, p) -> calls.add(initial), true);
        n.set(4);
        assertEquals(Arrays.asList(true, false), calls);
        assertEquals(4, (int) n.getLiveData().getValue());
        // After removal, clear adds no call; it unsets the key, and both get and the LiveData fall
        // back to the default 0.
        n.removePreferenceListener(l);
        n.clear();
        assertEquals(2, calls.size());
        assertFalse(n.isSet());
        assertEquals(0, (int) n.get());
        assertEquals(0, (int) n.getLiveData().getValue());
    }

    @Test
    public void binderShowsAndWritesTheCheckBox() {
        BooleanPreference b = new BooleanPreference("cb", true);
        CheckBox box = new CheckBox(app);
        // bind shows the stored value (the default true) and writes each click back to the
        // preference.
        PrefBinder.bind(b, box);
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(b.get());
        assertFalse(sp.getBoolean("cb", true));
    }

    @Test
    public void initUsesTheGivenStore() {
        SharedPreferences own = app.getSharedPreferences("own", Context.MODE_PRIVATE);
        // init switches the store for the preferences created after it, so 42 lands in own and not
        // in the default store.
        Preference.init(own);
        IntPreference n = new IntPreference("n", 1);
        n.set(42);
        assertEquals(42, own.getInt("n", 0));
        assertFalse(sp.contains("n"));
        assertEquals(42, (int) n.get());
    }
}
