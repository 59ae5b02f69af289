/*
 * Stores a Date as epoch milliseconds under one key and adds day-level comparisons and a shortcut
 * that stamps the current time.
 */
package com.telnevo.prefs;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatePreference extends Preference<Date>{

    /**
     * Formatting both dates as yyyyMMdd compares calendar days in the default time zone: 23:30 and
     * 00:10 the next day are only 40 minutes apart but count as different days.
     */
    private static final SimpleDateFormat dayFmt = new SimpleDateFormat("yyyyMMdd", Locale.UK);

    public DatePreference(String key) {
        super(key);
    }

    public DatePreference(String key, Date defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Date get(SharedPreferences sp, String key, Date defaultValue) {
        // Stored as epoch milliseconds.
        return new Date(sp.getLong(key, defaultValue == null ? 0 : defaultValue.getTime()));
    }

    @Override
    protected void set(SharedPreferences.Editor e, String key, Date to) {
        e.putLong(key, to.getTime());
    }

    public boolean isSameDay(Date other) {
        return dayFmt.format(other).equals(dayFmt.format(get()));
    }

    public boolean isAnotherDay(Date other) {
        return !isSameDay(other);
    }

    public boolean before(Date date) {
        return get().before(date);
    }

    /**
     * Writes the clock directly with apply instead of going through set; the change listener still
     * refreshes isSet and the cache.
     */
    public void setNow() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.apply();
    }
}
