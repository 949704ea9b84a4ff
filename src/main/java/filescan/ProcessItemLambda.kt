package filescan

import media.collectRecursively
import storage.FilePath
import storage.FileSystem
import util.PathCollection
import walk.PathCollector

/**
 * Walks item with a fresh path set and never follows symlinks here.
 */
suspend fun ProcessItemLambda(fileSystem: FileSystem, item: FilePath, collector: PathCollector) {
    val paths = PathCollection()
    collectRecursively(collector, fileSystem, paths, item, false, true)
}
