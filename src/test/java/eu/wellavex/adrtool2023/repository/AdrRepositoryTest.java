/*
 * Exercises the repository that the app's screens use, obtained from DatabaseHelper.INSTANCE under
 * Robolectric, against the bundled data. It covers searches by UN number, hazard number and name,
 * full record lookup, special-provision texts with English fallback, per-country lists and quiz
 * size. It also covers news storage, which writes to the database and records a sync timestamp.
 */
package eu.wellavex.adrtool2023.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.models.Ticket;
import eu.wellavex.adrtool2023.model.Adr;
import eu.wellavex.adrtool2023.model.AdrSearch;
import eu.wellavex.adrtool2023.model.News;
import eu.wellavex.adrtool2023.model.TankCleaningStation;
import eu.wellavex.adrtool2023.model.Tunnel;

/** The data layer as the screens reach it: DatabaseHelper.INSTANCE.getAdrRepository() of the started app. */
@RunWith(RobolectricTestRunner.class)
public class AdrRepositoryTest {

    /**
     * JUnit creates a new test instance per method, but each one takes its repository from the
     * same DatabaseHelper.INSTANCE singleton.
     */
    private final AdrRepository repository = DatabaseHelper.INSTANCE.getAdrRepository();

    @Test
    public void unNumberHinAndNamePrefixFindPetrolWithItsEnglishNameAndCarriage() {
        // UN 1203 must match exactly one row, and "EN" selects the English proper shipping name.
        List<AdrSearch> byUn = repository.searchAdrByUnNumber(1203, "EN");
        assertEquals(1, byUn.size());
        AdrSearch petrol = byUn.get(0);
        assertEquals("1203", petrol.getUn1().getUnAsString());
        assertEquals("MOTOR SPIRIT or GASOLINE or PETROL", petrol.getPsn());
        assertEquals("F1", petrol.getClassificationCode3b());
        assertEquals(1L, petrol.getCarriage().getAllowed());

        // Several substances can share hazard number 33, so only membership is checked; this
        // relies on AdrSearch equality.
        assertTrue(repository.searchAdrByHin("33", "EN").contains(petrol));
        // The lowercase prefix "motor" finds the uppercase name, so this prefix search ignores
        // case.
        assertEquals(Arrays.asList(petrol), repository.searchAdrByPsn("motor", "EN"));
        assertEquals("BENZYNA SILNIKOWA lub PALIWO SILNIKOWE", repository.searchAdrByPsn("benzyna", "PL").get(0).getPsn());
    }

    @Test
    public void findAdrByIdReadsEveryTableAColumnInPlace() {
        // Id 2 is the same petrol record found by the searches above.
        Adr adr = repository.findAdrById(2);
        assertEquals(1203L, adr.getUn1().getUn());
        assertEquals("3", adr.getClass3a().getValue());
        assertEquals("243 534 664", adr.getSpecialProvisions6().getValue());
        assertEquals("2 (D/E)", adr.getTransportCategoryTunnelRestrictionCode15().getValue());
        assertEquals("33", adr.getHazardIdentificationNo20().getValue());
        assertEquals("Petrol", adr.getAlternativeName23().getValue());
        assertEquals("2", adr.getTransportCategory44().getValue());
        assertEquals("3000", adr.getHcdgLimitTanks29().getValue());
        assertEquals("D/E", adr.getTunnelRestrictionCode45b().getValue());
        assertEquals("LIQUID_SOLID", adr.getVehicleAndPersonalEquipmentForCrew39().getValue());
        assertEquals(2L, adr.getHcdgId51().longValue());
        // The limit is exclusive: 5000 is above the 3000 tank limit and yields the category text,
        // while exactly 3000 yields "-".
        assertEquals("ADR TANKS & PORTABLE TANKS >3000L", adr.getHcdg(5000f));
        assertEquals("-", adr.getHcdg(3000f));
        assertEquals("See the Eurotunnel dangerous goods guide", adr.getEurotunnelRestrictions52().getValue());
        assertEquals(10, adr.getEquipmentList().size());
        // Id 14 contrasts with petrol, whose carriage value is 1.
        assertEquals(0L, repository.findAdrById(14).getCarriage().getAllowed());
    }

    @Test
    public void specialProvisionsInALanguageTheDataLacksFallBackToEnglish() {
        // The lowercase code "pl" is accepted, and Polish text exists for 243.
        String polish = repository.findAllSpecialProvisionsByCodes("243", "pl");
        assertTrue(polish, polish.startsWith("* 243: Benzyna"));
        // Codes are separated by spaces, and each appears as a "* code: text" entry; no German
        // texts exist, so both entries come out in English.
        String german = repository.findAllSpecialProvisionsByCodes("243 S2", "DE");
        assertTrue(german, german.contains("* 243: Gasoline") && german.contains("* S2: Additional"));
        // A blank code list yields an empty string rather than an error.
        assertEquals("", repository.findAllSpecialProvisionsByCodes(" ", "EN"));
    }

    @Test
    public void tunnelsTicketsAndTankCleaningStationsOfBothCountriesAreDecrypted() {
        for (String country : new String[]{"GB", "PL"}) {
            List<Tunnel> tunnels = repository.findTunnelsByCountry(country);
            assertFalse(tunnels.isEmpty());
            // Each decrypted tunnel category must be a single letter from A to E; the failure
            // message shows the bad value.
            tunnels.forEach(t -> assertTrue(t.getTunnelCategoryAdr(), t.getTunnelCategoryAdr().matches("[A-E]")));

            List<String> violations = repository.findTicketsByCountry(country).stream().map(Ticket::getViolation).collect(Collectors.toList());
            assertTrue(violations.toString(), violations.contains("Driver without a valid ADR driver training certificate"));

            List<String> stations = repository.findTankCleaningStationsByCountry(country).stream().map(TankCleaningStation::getName).collect(Collectors.toList());
            assertTrue(stations.toString(), stations.contains(country.equals("GB") ? "Suttons Tank Cleaning" : "Stacja Mycia Cystern Płock"));
        }
    }

    @Test
    public void quizHasFortyQuestionsAndNewsAreStoredOncePerId() {
        assertEquals(40, repository.findAllQuiz().size());

        // This is in seconds, the same unit as the News timestamps and the stored sync time.
        long now = System.currentTimeMillis() / 1000;
        News news = new News(7L, "en", "VGl0bGU=", "VGV4dA==", now - 60, null, 1L);
        // A one-item list returns that item's id.
        assertEquals(7L, repository.insertNews(Arrays.asList(news)));
        String synchronizedAt = repository.getConfig("newsSyncTimestamp");
        // Inserting the same id again must not create a second row.
        repository.insertNews(Arrays.asList(news));

        List<News> all = repository.findAllNews();
        assertEquals(1, all.stream().filter(n -> n.getId() == 7L).count());
        // The title is stored and returned exactly as given.
        assertEquals("VGl0bGU=", repository.findNewsById(7L).getTitle());
        // The sync time saved by insertNews is at least the test's start second.
        assertTrue(Long.parseLong(synchronizedAt) >= now);
    }
}
