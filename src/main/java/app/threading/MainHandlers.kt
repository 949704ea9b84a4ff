package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Obtains Handler instances, in asynchronous mode where the platform allows it.
 */
object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Wraps a handler for the main looper; a failure is ignored.
        runCatching { HandlerWrapper(createMainHandler(Looper.getMainLooper())) }.getOrNull()
    }

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // From API 28 Handler.createAsync is available; it is static, so it is looked up by
        // reflection and invoked with a null receiver.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java,
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // If the three-argument constructor is not found, this falls back to an ordinary
                // synchronous handler.
                Handler(looper)
            }
        }
    }
}
