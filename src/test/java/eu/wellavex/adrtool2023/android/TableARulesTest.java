package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.model.Adr;
import eu.wellavex.adrtool2023.repository.AdrRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules behind Table A's calculator, on the entries of the app's database. */
@RunWith(RobolectricTestRunner.class)
public class TableARulesTest {

    /**
     * The repository reads the app's bundled database, so every UN number used below must exist
     * there.
     */
    private final AdrRepository repository = DatabaseHelper.INSTANCE.getAdrRepository();

    @Test
    public void pointsFollowTheTransportCategoryPlatesComePast1000PointsAndHighConsequenceFromTheLowestLimit() {
        assertEquals(500f, adr("1005").get1136Points(10f), 0f); // category 1: x50
        assertEquals(30f, adr("1090").get1136Points(10f), 0f);  // category 2: x3
        assertEquals(10f, adr("1202").get1136Points(10f), 0f);  // category 3: x1
        // Plates are needed only above 1000 points: exactly 1000 is not enough, 1000.5 is.
        assertFalse(adr("1202").orangePlatesRequired(1000f));
        assertTrue(adr("1202").orangePlatesRequired(1000.5f));
        // ammonia: 0 for packages and tanks, so any quantity; diesel: no limit at all
        assertEquals("PACKAGES & ADR TANKS & PORTABLE TANKS", adr("1005").getHcdg(1f));
        assertEquals("-", adr("1202").getHcdg(100000f));
    }

    /**
     * Looks up the id by UN number, then loads the entry. A UN number missing from the database
     * does not resolve to an entry here.
     */
    private Adr adr(String un) {
        return repository.findAdrById(repository.findAdrIdByUn(un));
    }
}
