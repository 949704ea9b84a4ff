/*
 * Immutable entry whose status is fixed at construction; isActive is true only for ACTIVE.
 */
package tracking;

/**
 * A tracked entry and its status.
 */
public final class TrackedEntry {

    public final Status status;

    public TrackedEntry(Status status) {
        this.status = status;
    }

    public enum Status {
        ACTIVE,
        INACTIVE;

        public boolean isActive() {
            return this == ACTIVE;
        }
    }
}
