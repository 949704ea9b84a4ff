/*
 * A depth-first walk that calls itself once per directory and passes each path to the collector.
 * paths is a stack of the directories currently open, pushed before their children and popped in
 * finally.
 */
package media

import okio.FileSystem
import okio.IOException
import okio.Path
import walk.PathCollector

/**
 * Yields path and, when it is a directory, everything below it: before its children, or after
 * them when postorder is set. A symlink is walked into only when followSymlinks is set. paths
 * holds the directories being walked; a directory that is already among them is a symlink cycle
 * and throws.
 */
suspend fun collectRecursively(
    collector: PathCollector,
    fileSystem: FileSystem,
    paths: ArrayDeque<Path>,
    path: Path,
    followSymlinks: Boolean,
    postorder: Boolean,
) {
    if (!postorder) collector.collect(path)
    // A path that is not a symlink, or one with no metadata, is listed. listOrNull returns null
    // for files, so they have no children.
    val children = if (followSymlinks || fileSystem.metadataOrNull(path)?.symlinkTarget == null) {
        fileSystem.listOrNull(path).orEmpty()
    } else {
        emptyList()
    }
    if (children.isNotEmpty()) {
        if (followSymlinks) {
            val real = fileSystem.canonicalize(path)
            // Canonical paths are compared, so a link back to an open ancestor, such as a/b/c
            // pointing to a, is caught.
            if (paths.any { fileSystem.canonicalize(it) == real }) throw IOException("symlink cycle at $path")
        }
        paths.addLast(path)
        try {
            for (child in children) {
                collectRecursively(collector, fileSystem, paths, child, followSymlinks, postorder)
            }
        } finally {
            // finally pops even when a child throws, which keeps paths balanced.
            paths.removeLast()
        }
    }
    if (postorder) collector.collect(path)
}
