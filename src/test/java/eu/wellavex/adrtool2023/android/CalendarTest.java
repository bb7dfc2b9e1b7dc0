/*
 * Checks the lite calendar screen: adding events is disabled, the table holds a single row, the
 * view below the table is INVISIBLE, and removing with nothing selected shows the
 * export_must_select toast.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void theCalendarScreenOpensAndShowsThatLiteHasNoCalendar() {
        MainActivity main = Screens.startMain();
        View screen = Screens.<FragmentCalendar>open(main, R.id.action_calendar).requireView();
        assertFalse(screen.findViewById(R.id.ib_add_event).isEnabled());
        assertEquals(1, ((TableLayout) screen.findViewById(R.id.tl_calendar)).getChildCount());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.v_table_bottom).getVisibility());

        // Nothing is selected, so the remove button answers with the toast instead of removing
        // anything.
        screen.findViewById(R.id.ib_remove_event).performClick();
        assertEquals(main.getString(R.string.export_must_select), ShadowToast.getTextOfLatestToast());
    }
}
