package media;

/**
 * Where the app icon of a settings request comes from; it declares no members.
 */
public interface AppIconSource {
}
