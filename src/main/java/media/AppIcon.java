package media;

/**
 * The app icon of a settings request; it declares no members.
 */
public class AppIcon implements AppIconSource {
}
