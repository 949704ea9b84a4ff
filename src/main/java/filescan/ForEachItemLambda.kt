package filescan

import media.collectRecursively
import storage.FilePath
import storage.FileSystem
import util.PathCollection
import walk.PathCollector

/**
 * current is added first, and every entry then shares that one path set.
 */
suspend fun ForEachItemLambda(fileSystem: FileSystem, current: FilePath, followSymlinks: Boolean, collector: PathCollector) {
    val paths = PathCollection()
    paths.add(current)

    for (item in fileSystem.list(current)) {
        collectRecursively(collector, fileSystem, paths, item, followSymlinks, false)
    }
}
