package com.telnevo.prefs;

public class FlagsIntPreference extends IntPreference {

    public FlagsIntPreference(String key) {
        super(key);
    }

    public FlagsIntPreference(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    /**
     * True when the masked value is not zero, e.g. 0b0110 & 0b0100 = 4.
     */
    public boolean isOn(int flag) {
        return (get() & flag) != 0;
    }

}
