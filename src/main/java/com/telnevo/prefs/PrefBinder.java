/*
 * Fills a check box from a boolean preference and writes each user toggle back; later preference
 * changes do not update the box.
 */
package com.telnevo.prefs;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public class PrefBinder {

    public static void bind(final BooleanPreference bp, final CheckBox cb) {
        cb.setChecked(bp.get());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bp.set(isChecked);
            }
        });
    }

}
