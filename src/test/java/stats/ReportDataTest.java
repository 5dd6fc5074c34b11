package stats;

import static org.junit.Assert.assertArrayEquals;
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

    private static String[] slots(ReportData d) {
        return new String[] {String.valueOf(d.type), String.valueOf(d.sequence), d.channelName, d.deviceNo,
                d.resultCode, d.appKey, d.productName, d.brand, d.packageKey};
    }

    @Test
    public void type104RecordsHoldTheirCallersValues() {
        AppContext.init(RuntimeEnvironment.getApplication());
        List<String> sent = SdkSettings.getInstance(null).records;
        sent.clear();
        ReportData.ReportBuilder b104 = new ReportData.ReportBuilder().setType(104).setSequence(IntResources.sequence104);
        // the A/B manager's chain
        ReportData request = b104.setPackageName("pkg").setEvent("ab_request").setSource("1665").setExtra1("e1")
                .setExtra2("e2").setStatus("p1").setMessage("timeout").build();
        assertArrayEquals(new String[] {"104", "104", "pkg", "ab_request", "1665", "e1", "e2", "p1", "timeout"},
                slots(request));
        // the Unity bridge's chain, sent
        new ReportData.ReportBuilder().setType(104).setSequence(IntResources.sequence104).setPackageName("pkg")
                .setEventName("ab_retention").setConfigId("1665").setGroupId("305").setFilterId("405").setRemark("r")
                .setExtra("x").build().report();
        assertEquals("104:104:104||pkg||ab_retention||1||1665||305||405||r||||x", sent.get(0));
        request.send();
        assertEquals("104:104:104||pkg||ab_request||1||1665||e1||e2||p1||||timeout", sent.get(1));
    }
}
