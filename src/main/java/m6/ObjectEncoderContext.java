/*
 * A field sink whose add overloads each return the context, so an encoder can chain one call per
 * field. The overload is picked by the value's static type.
 */
package m6;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Receives the fields of an object: a long, an int, a boolean and any other value.
 */
public interface ObjectEncoderContext {

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
