/*
 * Writes typed values for named fields; each call takes a FieldDescriptor and returns a
 * ValueWriter, which may be null, so writes can be chained, and any of them may throw IOException.
 */
package app.schema;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ValueWriter {

    @Nullable
    ValueWriter writeBoolean(@NonNull FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    @Nullable
    ValueWriter writeLong(@NonNull FieldDescriptor fieldDescriptor, long value) throws IOException;

    @Nullable
    ValueWriter writeInt(@NonNull FieldDescriptor fieldDescriptor, int value) throws IOException;

    @Nullable
    ValueWriter writeObject(@NonNull FieldDescriptor fieldDescriptor, @Nullable Object value) throws IOException;

}
