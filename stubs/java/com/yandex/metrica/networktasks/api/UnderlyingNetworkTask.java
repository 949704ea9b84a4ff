/* Stand-in for Yandex AppMetrica network tasks (not run here): the work a NetworkTask wraps, known
 * here only by its description. */
package com.yandex.metrica.networktasks.api;

public interface UnderlyingNetworkTask {
    String description();
}
