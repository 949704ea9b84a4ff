package widget;

/**
 * Marks a helper that measures a list's children along one axis.
 */
public interface WidgetListener {
}
