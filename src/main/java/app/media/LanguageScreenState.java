/*
 * A single static flag shared across screens; it is false until something sets it.
 */
package app.media;

/**
 * Set while the language screen is opened from the settings, so that it returns there instead
 * of going on to the main screen.
 */
public class LanguageScreenState {
    public static boolean returnToMain;
}
