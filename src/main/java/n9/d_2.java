package n9;

import java.io.Serializable;

import app.util.Checks;

/**
 * Immutable pair of two nullable values. Equality and hash use both components in order.
 */
public final class d_2<A, B> implements Serializable {
    public final A a;
    public final B b;

    public d_2(A first, B second) {
        this.a = first;
        this.b = second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof d_2)) {
            return false;
        }
        d_2 other = (d_2) obj;
        return Checks.areEqual(this.a, other.a) && Checks.areEqual(this.b, other.b);
    }

    public final int hashCode() {
        A first = this.a;
        int secondHash = 0;
        // Hash is 31 * hash(a) + hash(b), with null counting as 0. For example, hashes 2 and 5
        // give 67.
        int hashCode = (first == null ? 0 : first.hashCode()) * 31;
        B second = this.b;
        if (second != null) {
            secondHash = second.hashCode();
        }
        return hashCode + secondHash;
    }

    public final String toString() {
        return "(" + this.a + ", " + this.b + ")";
    }
}
