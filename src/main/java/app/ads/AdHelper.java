package app.ads;

/**
 * Type of ShareHelper.adHelper. Nothing in the app calls a member on it.
 */
public final class AdHelper {
}
