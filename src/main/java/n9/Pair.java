/*
 * Holds two values as one immutable value object whose equals and hashCode agree, because both go
 * over first and then second, so pairs can serve as map keys or set members.
 */
package n9;

import java.io.Serializable;

import app.util.Checks;

/**
 * Immutable pair of two nullable values. Equality and hash use both components in order.
 */
public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test ignores type arguments, so two pairs with equal components are equal
        // whatever their declared types.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) obj;
        return Checks.areEqual(this.first, other.first) && Checks.areEqual(this.second, other.second);
    }

    public final int hashCode() {
        A first = this.first;
        int secondHash = 0;
        // Hash is 31 * hash(first) + hash(second), with null counting as 0. For example, hashes 2 and 5
        // give 67.
        int hashCode = (first == null ? 0 : first.hashCode()) * 31;
        B second = this.second;
        if (second != null) {
            secondHash = second.hashCode();
        }
        return hashCode + secondHash;
    }

    public final String toString() {
        // Null components print as null, so Pair(1, null) shows as (1, null).
        return "(" + this.first + ", " + this.second + ")";
    }
}
