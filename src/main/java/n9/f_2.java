package n9;

import java.io.Serializable;

public abstract class f_2 implements Serializable {

    /**
     * Returns the wrapped throwable when obj is an e_2. Returns null for any other value,
     * including null.
     */
    public static final Throwable a(Object obj) {
        e_2 failure;
        if (obj instanceof e_2) {
            failure = (e_2) obj;
        } else {
            failure = null;
        }
        if (failure != null) {
            return failure.a;
        }
        return null;
    }
}
