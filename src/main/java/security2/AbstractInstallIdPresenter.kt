/*
 * Abstract base that combines the no-op dashboard click listener with InstallIdListener.
 */
package security2

import dashboard.listener.NoOpDashboardItemClickListener

abstract class AbstractInstallIdPresenter : NoOpDashboardItemClickListener(),
    InstallIdListener
