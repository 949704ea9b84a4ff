/*
 * Wraps one File fixed at construction; the directory is neither created nor checked here.
 */
package adapters;

import java.io.File;

/**
 * Holds the directory where cached files are kept.
 */
public final class CacheDirHolder {

  public final File cacheDir;

  public CacheDirHolder(File cacheDir) {
    this.cacheDir = cacheDir;
  }
}
