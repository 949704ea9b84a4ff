/* Stand-in for Yandex AppMetrica network tasks (not run here): a queued network task, holding the
 * underlying task in field e. Nothing is ever sent. */
package com.yandex.metrica.networktasks.api;

public class NetworkTask {
    public final UnderlyingNetworkTask e;

    public NetworkTask(UnderlyingNetworkTask underlyingTask) {
        this.e = underlyingTask;
    }
}
