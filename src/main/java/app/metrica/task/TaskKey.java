/*
 * Wraps a network task as a hash key whose equality and hash come only from the description read
 * from task.e at construction, so two tasks with equal descriptions collide.
 */
package app.metrica.task;

import com.yandex.metrica.networktasks.api.NetworkTask;

public final class TaskKey {

    public final NetworkTask task;
    public final String description;

    public TaskKey(NetworkTask task) {
        this.task = task;
        this.description = task.e.description();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskKey taskKey = (TaskKey) o;
        // A null description makes this throw NullPointerException.
        return description.equals(taskKey.description);
    }

    @Override
    public final int hashCode() {
        return description.hashCode();
    }
}
