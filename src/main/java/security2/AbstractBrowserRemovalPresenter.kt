/*
 * Abstract base that combines the no-op dashboard click listener with BrowserRemovalListener.
 */
package security2

import dashboard.listener.NoOpDashboardItemClickListener

abstract class AbstractBrowserRemovalPresenter : NoOpDashboardItemClickListener(),
    BrowserRemovalListener
