/*
 * Pairs a field name with annotations stored by annotation type, for use as the field key passed
 * to ValueWriter. The of method gives a descriptor with no annotations. The Builder collects
 * annotations and copies them into an unmodifiable map on build, so later putAnnotation calls do
 * not change descriptors already built.
 */
package app.schema;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

    public static FieldDescriptor of(@NonNull String name) {
        //noinspection unchecked
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }

    public static Builder builder(@NonNull String name) {
        return new Builder(name);
    }

    public final String name;

    public final Map properties;

    /**
     * Stores the given map without copying it, so equality and lookups follow any later changes
     * made to that map.
     */
    public FieldDescriptor(
            @NonNull String name,
            @NonNull Map properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public Annotation getAnnotation(@NonNull Class annotationClass) {
        return (Annotation) properties.get(annotationClass);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) obj;
        // Two descriptors are equal only when both name and annotations match, and hashCode
        // combines the same two parts.
        return this.name.equals(other.name)
                && this.properties.equals(other.properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    @Override
    public String toString() {
        // Prints the annotation values only and leaves out their type keys.
        return "FieldDescriptor{"
                + "name=" + this.name
                + ", properties=" + this.properties.values()
                + '}';
    }

    public static final class Builder {

        public final String name;

        public Map properties = null;

        public Builder(@NonNull String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.EMPTY_MAP
                            : Collections.unmodifiableMap(new HashMap(properties))
            );
        }

        public Builder putAnnotation(@NonNull Annotation annotation) {
            if (properties == null) {
                properties = new HashMap();
            }
            // Keyed by annotationType, so adding a second annotation of the same type replaces the
            // first.
            properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}
