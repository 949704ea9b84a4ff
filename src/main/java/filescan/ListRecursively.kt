/*
 * A preorder walk that emits every entry below current but never current itself. current is only
 * pushed onto the directory stack, so a followed link back to it counts as a cycle.
 */
package filescan

import media.collectRecursively
import okio.FileSystem
import okio.Path
import walk.PathCollector

/**
 * current is added first, and every entry then shares that one path set.
 */
suspend fun listRecursively(fileSystem: FileSystem, current: Path, followSymlinks: Boolean, collector: PathCollector) {
    val paths = ArrayDeque<Path>()
    paths.add(current)

    for (item in fileSystem.list(current)) {
        collectRecursively(collector, fileSystem, paths, item, followSymlinks, false)
    }
}
