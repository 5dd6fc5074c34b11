package app.adview.action;

import static org.junit.Assert.*;

import io.bidmachine.rendering.ad.view.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DestroyViewActionTest {

    @Test
    public void runDestroysViewAndRoutesThrowToOnThrows() {
        AdView adView = new AdView();
        new DestroyViewAction(adView).run();
        assertEquals("destroyed", adView.state);

        new DestroyViewAction(null).run();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BidMachine");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).throwable instanceof NullPointerException);
    }
}
