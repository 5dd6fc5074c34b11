/*
 * Builds a component runtime from a Context, a fixed product and a product derived from the
 * Context. It then checks that the user-agent provider joins their name/version pairs with spaces
 * and appends entries from the UserAgentRegistry singleton after them.
 */
package app.useragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentProviderTest {

    @Test
    public void userAgentJoinsComponentProductsThenRegistryProducts() {
        Context app = RuntimeEnvironment.getApplication();
        // Runnable::run as the executor runs the runtime's tasks on the calling thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(app, Context.class))
                .addComponent(ComponentFactory.valueComponent("sdk", "1.2"))
                .addComponent(ComponentFactory.contextComponent("pkg", c -> ((Context) c).getPackageName()))
                .addComponent(UserAgentProviderImpl.component())
                .build();
        UserAgentProvider provider = runtime.get(UserAgentProvider.class);
        String base = provider.getUserAgent();
        // Exactly two space-separated parts, one for each product component.
        assertEquals(2, base.split(" ").length);
        // The context-derived product's value is the test application's package name.
        assertTrue(base.contains("sdk/1.2") && base.contains("pkg/com.screwflower.puzzle"));

        // The provider is not rebuilt, so the registry must be read again on each getUserAgent()
        // call.
        UserAgentRegistry.getInstance().products.add(ProductInfo.of("extra", "3"));
        try {
            assertEquals(base + " extra/3", provider.getUserAgent());
        } finally {
            // The registry is process-wide, so it is emptied even if the assertion fails, keeping
            // later tests unaffected.
            UserAgentRegistry.getInstance().products.clear();
        }
    }
}
