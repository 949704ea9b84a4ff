package adapters;

import java.io.File;

/**
 * Holds the directory where cached files are kept.
 */
public final class AdapterHelper {

  public final File cacheDir;

  public AdapterHelper(File cacheDir) {
    this.cacheDir = cacheDir;
  }
}
