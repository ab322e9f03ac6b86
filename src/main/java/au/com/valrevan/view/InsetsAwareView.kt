package au.com.valrevan.view

/**
 * Marker interface for views that handle insets on their own.
 */
interface InsetsAwareView
