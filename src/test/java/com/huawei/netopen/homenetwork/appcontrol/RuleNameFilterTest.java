/*
 * Puts NameInputFilter on a bare EditText and appends text in three pieces, checking that only the
 * first survives.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app-control rule name: reserved characters and emoji are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleNameFilterTest {
    /**
     * The filter is the only one on the field, so whatever is refused is refused by it.
     */
    private EditText newNameField() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[] {new NameInputFilter(RuntimeEnvironment.getApplication())});
        return field;
    }

    @Test
    public void refusesReservedCharactersAndEmoji() {
        EditText field = newNameField();
        field.append("Kids");
        // Refused as a whole chunk: the letters of "tablet" are dropped too, not only the angle
        // brackets.
        field.append("<tablet>");
        field.append("\uD83D\uDE00");
        assertEquals("Kids", field.getText().toString());
    }
}
