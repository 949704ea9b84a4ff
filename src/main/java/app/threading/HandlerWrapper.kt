package app.threading

import android.os.Handler

/**
 * Wraps a handler.
 */
class HandlerWrapper(val handler: Handler)
