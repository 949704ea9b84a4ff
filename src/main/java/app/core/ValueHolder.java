package app.core;

import android.os.Bundle;
import android.os.PersistableBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import tracking.TrackedEntry;

/**
 * Holds one untyped value whose runtime type is set by kind. Methods cast values without checking,
 * so kind and value must match.
 */
public final class ValueHolder {

    public final int kind;
    public Object values;

    /**
     * Requires values to be a HashMap with a non-null entry under KindTracker's class
     * name, as kind 5 creates. Both lookups use that key, so the same entry is returned.
     */
    public final com.onesignal.EntryTracker getActiveState() {
        com.onesignal.EntryTracker state = (com.onesignal.EntryTracker) ((HashMap) values).get(KindTracker.class.getName());
            for (TrackedEntry entry : (ArrayList<TrackedEntry>) state.getEntries()) {
                if(entry.status.isActive()){
                    return state;
                }
            }
        return (com.onesignal.EntryTracker) ((HashMap) values).get(KindTracker.class.getName());
    }

    /**
     * An empty list, or one with no active entry, still returns the map entry under
     * KindTracker's class name.
     */
    public final com.onesignal.EntryTracker findActiveState(List<TrackedEntry> list) {
        Iterator<TrackedEntry> it = list.iterator();
        while (true) {
            boolean active = false;
            if (it.hasNext()) {
                if (it.next().status.isActive()) {
                    active = true;
                }
                if (!active) {
                    continue;
                }
                return (com.onesignal.EntryTracker) ((HashMap) values).get(KindTracker.class.getName());
            }
            return (com.onesignal.EntryTracker) ((HashMap) values).get(KindTracker.class.getName());
        }
    }

    @Override
    public final String toString() {
        // Only kind 4 casts values to JSONObject. Every other kind falls back to Object's default
        // text.
        switch (kind){
            case 4:
                return "ImmutableJSONObject{" +
                        "jsonObject=" + (JSONObject) values +
                        '}';
            default:
                return super.toString();
        }
    }

    /**
     * Kinds 2 to 5 start with an empty container. Kinds 0, 1 and any unknown kind leave values
     * null.
     */
    public ValueHolder(int kind) {
        this.kind = kind;
        switch (kind){
            case 0:
                values = null;
                break;
            case 1:
                values = null;
                break;
            case 2:
                values = new Bundle();
                break;
            case 3:
                values = new PersistableBundle();
                break;
            case 4:
                values = new JSONObject();
                break;
            case 5:
                // Both puts share one key, so the map ends with a single entry: the tracker built
                // with 0.
                values = new HashMap<>();
                ((HashMap) values).put(KindTracker.class.getName(), new KindTracker(1));
                ((HashMap) values).put(KindTracker.class.getName(), new KindTracker(0));
                break;
            default:
                values = null;
                break;
        }
    }

    /**
     * The caller must pass a value whose type fits kind, because later casts are unchecked.
     */
    public ValueHolder(Object values,int kind) {
        this.kind = kind;
        this.values=values;
    }
}
