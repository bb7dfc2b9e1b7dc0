/*
 * Checks how ADR label texts become drawable names, and that every label in the repository entries
 * with ids 1 to 14 resolves to an existing drawable, while an unknown name gives null.
 */
package eu.wellavex.adrtool2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.model.Adr;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLabelOfTheDataHasItsDrawable() {
        // These first two checks fix the name format before the data is checked: "+" splits labels
        // and "." becomes "_".
        assertEquals(Arrays.asList("adr_2_3", "adr_5_1", "adr_8"), ResourcesKt.getLabelsImagesNames("2.3+5.1+8"));
        assertEquals("adr_1_4s", ResourcesKt.getLabelImageName("1.4S"));
        for (long id = 1; id <= 14; id++) {
            Adr adr = DatabaseHelper.INSTANCE.getAdrRepository().findAdrById(id);
            for (String labels : Arrays.asList(adr.getLabels5().getValue(), adr.getLabels5b().getValue())) {
                for (String name : ResourcesKt.getLabelsImagesNames(labels)) {
                    // The message names the UN number and the drawable, so a failure points at the
                    // entry.
                    assertNotNull(adr.getUn1().getUnAsString() + " " + name, HelpersKt.imageNameToDrawableResId(name));
                }
            }
        }
        assertNull(HelpersKt.imageNameToDrawableResId("adr_10"));
    }
}
