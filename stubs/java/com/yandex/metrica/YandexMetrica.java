/* Stand-in for Yandex AppMetrica (not run here): reported events go to the log only. Nothing
 * leaves the machine. */
package com.yandex.metrica;

import android.util.Log;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void reportEvent(String eventName) {
        Log.d("YandexMetrica", eventName);
    }
}
