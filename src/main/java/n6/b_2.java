package n6;

/**
 * Registers the object encoder for a class; returns itself for chaining.
 */
public interface b_2 {

    b_2 a(Class cls, m6.e_2 objectEncoder);
}
