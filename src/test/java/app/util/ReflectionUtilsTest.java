/*
 * Checks that ReflectionUtils reads a private field declared in a superclass through a subclass
 * instance, and throws NoSuchFieldException for a name no class in the hierarchy declares.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ReflectionUtilsTest {

    static class Base {
        private final int hidden = 7;
    }

    static class Child extends Base {
    }

    @Test
    public void findsPrivateFieldOfSuperclass() throws Exception {
        assertEquals(7, ReflectionUtils.getFieldValue(new Child(), "hidden"));
        assertThrows(NoSuchFieldException.class, () -> ReflectionUtils.findField(Child.class, "absent"));
    }
}
