/*
 * Picks the Polish entry in the search screen's country grid and checks that the choice survives
 * activity recreation, both in the search field's hint and in psnSelectedLocale.
 */
package eu.wellavex.adrtool2023;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import eu.wellavex.adrtool2023.android.MainActivity;
import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.android.Screens;
import eu.wellavex.adrtool2023.model.Country;

@RunWith(RobolectricTestRunner.class)
public class SharedPropertiesTest {

    @Test
    public void psnLanguageChosenOnTheSearchScreenIsStillChosenAfterRecreation() {
        // Runs AsyncTask work at once on the calling thread, so data loading finishes before the
        // checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        GridView countries = Screens.shown(controller.get()).getView().findViewById(R.id.gv_search_country_list);
        // Clicks each entry whose iso is "PL", so the position of the entry in the grid does not
        // matter.
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if (((Country) countries.getAdapter().getItem(i)).getIso().equals("PL")) {
                countries.performItemClick(countries.getAdapter().getView(i, null, countries), i, i);
            }
        }

        // recreate destroys and rebuilds the activity, so the hint below must come from the stored
        // setting.
        controller.recreate();
        Screens.idle();
        View search = Screens.shown(controller.get()).getView();
        // The Polish hint shows that the rebuilt screen uses the chosen language.
        assertEquals("Prawidłowa nazwa przewozowa", ((SearchView) search.findViewById(R.id.sv_search_enter_psn)).getQueryHint().toString());
        assertEquals("PL", SharedProperties.Companion.getPsnSelectedLocale());
    }
}
