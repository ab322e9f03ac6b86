/*
 * Declares an empty final class with no fields or methods.
 */
package app.menu.injection;

public final class PlaceholderHolder {}
