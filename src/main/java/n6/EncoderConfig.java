/*
 * A registry that maps a class to the ObjectEncoder used for its instances.
 */
package n6;

/**
 * Registers the object encoder for a class; returns itself for chaining.
 */
public interface EncoderConfig {

    EncoderConfig registerEncoder(Class cls, m6.ObjectEncoder objectEncoder);
}
