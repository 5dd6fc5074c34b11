/*
 * Verifies that FieldDescriptor equality and hash codes take its annotations into account, and
 * that a built descriptor is unaffected by later changes to its builder.
 */
package app.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class FieldDescriptorTest {

    /**
     * Exists only to carry real annotation instances, which the test reads back through
     * getAnnotation.
     */
    @Deprecated
    @FunctionalInterface
    private interface Annotated {
        void run();
    }

    @Test
    public void equalityCoversAnnotations() {
        Deprecated ann = Annotated.class.getAnnotation(Deprecated.class);
        FieldDescriptor.Builder builder = FieldDescriptor.builder("f").putAnnotation(ann);
        FieldDescriptor built = builder.build();
        FieldDescriptor again = FieldDescriptor.builder("f").putAnnotation(ann).build();

        assertEquals(again, built);
        assertEquals(again.hashCode(), built.hashCode());
        assertSame(ann, built.getAnnotation(Deprecated.class));
        // A descriptor with the same name but no annotations is not equal.
        assertNotEquals(FieldDescriptor.of("f"), built);
        assertNull(FieldDescriptor.of("f").getAnnotation(Deprecated.class));

        // Adding to the builder after build() leaves the earlier result unchanged, while a new
        // build() picks up the extra annotation.
        builder.putAnnotation(Annotated.class.getAnnotation(FunctionalInterface.class));
        assertEquals(again, built);
        assertNotEquals(built, builder.build());
    }
}
