/*
 * The method is suspending, so a collector may suspend while it handles each path.
 */
package walk

import okio.Path

/**
 * Receives the paths of a walk, one at a time.
 */
fun interface PathCollector {
    suspend fun collect(path: Path)
}
