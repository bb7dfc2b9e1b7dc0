package eu.wellavex.adrtool2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.Map;

import eu.wellavex.adrtool2023.android.MainActivity;
import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.android.Screens;
import eu.wellavex.adrtool2023.model.Checklist;
import eu.wellavex.adrtool2023.model.Country;
import eu.wellavex.adrtool2023.model.TransportItem;
import eu.wellavex.adrtool2023.model.TransportSerialized;

@RunWith(RobolectricTestRunner.class)
public class SharedPropertiesTest {

    private static final String TEMPORARY_TRANSPORT_ID = "4de04773-cf0b-45e2-a5b7-0af29efa1350";

    @Test
    public void psnLanguageChosenOnTheSearchScreenIsStillChosenAfterRecreation() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        GridView countries = Screens.shown(controller.get()).getView().findViewById(R.id.gv_search_country_list);
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if (((Country) countries.getAdapter().getItem(i)).getIso().equals("PL")) {
                countries.performItemClick(countries.getAdapter().getView(i, null, countries), i, i);
            }
        }

        controller.recreate();
        Screens.idle();
        View search = Screens.shown(controller.get()).getView();
        assertEquals("Prawidłowa nazwa przewozowa", ((SearchView) search.findViewById(R.id.sv_search_enter_psn)).getQueryHint().toString());
        assertEquals("PL", SharedProperties.Companion.getPsnSelectedLocale());
    }

    @Test
    public void savedTransportListsAndChecklistsAreReadBack() {
        assertTrue(SharedProperties.Companion.getTransportSerialized(TEMPORARY_TRANSPORT_ID).getTransportItemList().isEmpty());
        assertNull(SharedProperties.Companion.getTransportSerialized("unknown"));

        TransportSerialized monday = new TransportSerialized("id-1", "Monday");
        TransportItem petrol = new TransportItem(2L, 30f);
        petrol.setNote("tank 2");
        monday.setTransportItemList(Collections.singletonList(petrol));
        SharedProperties.Companion.setTransportSerialized(monday);
        SharedProperties.Companion.setTransportSerialized(new TransportSerialized("id-2", "Tuesday"));

        String id = SharedProperties.Companion.getTransportSerializedIdByName("Monday");
        assertEquals("id-1", id);
        assertTrue(SharedProperties.Companion.getAllTransportSerializedIdList().containsAll(java.util.Arrays.asList("id-1", "id-2")));
        TransportItem read = SharedProperties.Companion.getTransportSerialized(id).getTransportItemList().get(0);
        assertEquals(30f, read.getQuantity(), 0f);
        assertEquals("tank 2", read.getNote());

        assertTrue(SharedProperties.Companion.deleteTransportSerialized(Collections.singleton("id-1")));
        assertNull(SharedProperties.Companion.getTransportSerializedIdByName("Monday"));
        assertEquals(Collections.singletonList("id-2"), SharedProperties.Companion.getAllTransportSerializedIdList());

        Map<String, Checklist> checklists = SharedProperties.Companion.getChecklists();
        Checklist check = new Checklist("c-1");
        check.setPlaceOfCheck("A2 Świecko");
        check.getTransportDocument().setYes(true);
        checklists.put("c-1", check);
        SharedProperties.Companion.setChecklists(checklists);
        Checklist back = SharedProperties.Companion.getChecklists().get("c-1");
        assertEquals("A2 Świecko", back.getPlaceOfCheck());
        assertTrue(back.getTransportDocument().isYes());
    }
}
