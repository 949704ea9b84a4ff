/*
 * Runnable whose work depends on the kind it was built with. Kind 0 logs a debug line and calls
 * complete(false) on the NotificationHandler it holds. Every other kind ends by throwing.
 */
package app.core;

import java.util.ArrayList;

public final class NotificationTimeoutTask implements Runnable {
    public final int kind;
    
    public final NotificationHandler owner;

   
    @Override
    public final void run() {
        // Kind is final and set in the constructor, so a given instance always takes the same
        // branch.
        switch (kind){
            case 0:
                com.onesignal.OneSignalLog.log(LogLevel.DEBUG, "Running complete from OSNotificationOpenedResult timeout runnable!", null);
                owner.complete(false);
                break;
            default:
                ArrayList list = com.onesignal.OneSignalLog.a;
                // This branch always ends in a NullPointerException.
                throw null;
        }
    }

    public NotificationTimeoutTask(NotificationHandler notificationHandler, int kind) {
        this.kind = kind;

        this.owner = notificationHandler;
    }
}
