package au.com.valrevan.view

/**
 * Marker for contexts whose launched screens receive the
 * "redirectDashboardOnSessionExpire" flag set to true.
 */
interface SessionExpiryRedirectable
