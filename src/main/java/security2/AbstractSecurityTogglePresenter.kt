/*
 * Abstract base that combines the no-op dashboard click listener with SecurityToggleListener.
 */
package security2

import dashboard.listener.NoOpDashboardItemClickListener

abstract class AbstractSecurityTogglePresenter : NoOpDashboardItemClickListener(),
    SecurityToggleListener
