/*
 * Abstract base that combines the no-op dashboard listener with SecurityItemListener and
 * Refreshable.
 */
package security2

import dashboard.listener.NoOpDashboardItemClickListener

abstract class AbstractSecurityItemPresenter : NoOpDashboardItemClickListener(),
    SecurityItemListener, Refreshable
