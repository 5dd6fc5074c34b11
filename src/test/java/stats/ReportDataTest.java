/*
 * Builds a type 104 record through Reporter's builder and checks the exact line that SdkSettings
 * records for it. The fields are joined with "||" in a fixed order.
 */
package stats;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.AppContext;
import sdk.SdkSettings;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    @Test
    public void type104RecordHoldsItsCallersValues() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The records are cleared first, so index 0 is the line this report adds.
        List<String> sent = SdkSettings.getInstance(null).records;
        sent.clear();
        // the Unity bridge's chain, sent
        Reporter.getInstance().newType104Builder().setPackageName("pkg")
                .setEventName("ab_retention").setConfigId("1665").setGroupId("305").setFilterId("405").setRemark("r")
                .setExtra("x").build().report();
        // The "1" after the event name and the empty field before "x" come from the record itself,
        // not from any setter called here.
        assertEquals("104:104:104||pkg||ab_retention||1||1665||305||405||r||||x", sent.get(0));
    }
}
