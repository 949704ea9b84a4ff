/*
 * A postorder walk of item and everything below it, starting with an empty directory stack and
 * never following symlinks.
 */
package filescan

import media.collectRecursively
import okio.FileSystem
import okio.Path
import walk.PathCollector

/**
 * Walks item with a fresh path set and never follows symlinks here.
 */
suspend fun collectPostorder(fileSystem: FileSystem, item: Path, collector: PathCollector) {
    val paths = ArrayDeque<Path>()
    collectRecursively(collector, fileSystem, paths, item, false, true)
}
