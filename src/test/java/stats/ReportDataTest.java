package stats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    private static String[] slots(ReportData d) {
        return new String[] {String.valueOf(d.type), String.valueOf(d.sequence), d.channelName, d.deviceNo,
                d.resultCode, d.appKey, d.productName, d.brand, d.packageKey};
    }

    @Test
    public void type104RecordsHoldTheirCallersValues() {
        AppContext.init(RuntimeEnvironment.getApplication());
        List<ReportData> sent = new ArrayList<>();
        ReportData.sender = sent::add;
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
        assertArrayEquals(new String[] {"104", "104", "pkg", "ab_retention", "1665", "305", "405", "r", "x"},
                slots(sent.get(0)));
        request.send();
        assertSame(request, sent.get(1));
    }
}
