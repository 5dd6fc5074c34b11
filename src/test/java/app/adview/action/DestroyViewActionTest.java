/*
 * Runs DestroyViewAction once with a real view and once with null. Only the null case must throw,
 * and its NullPointerException must be caught and logged once under the "BidMachine" tag rather
 * than escape run.
 */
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
    public void runRoutesAThrowToOnThrows() {
        new DestroyViewAction(new AdView()).run();
        new DestroyViewAction(null).run();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BidMachine");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).throwable instanceof NullPointerException);
    }
}
