/*
 * Immutable pair of an owner object and an int kind, both fixed at construction.
 */
package cache;

/**
 * The initializer of a lazy value: the owner it belongs to and the kind of value it stands for.
 */
public final class CacheInitializer {

    public final Object owner;
    public final int kind;

    public CacheInitializer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
