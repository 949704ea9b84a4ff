package files;

/**
 * A file store entry; it declares no members.
 */
public class FileStore {
}
