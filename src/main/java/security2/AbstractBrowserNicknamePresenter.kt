/*
 * Abstract base that combines the no-op dashboard click listener with BrowserNicknameListener.
 */
package security2

import dashboard.listener.NoOpDashboardItemClickListener

abstract class AbstractBrowserNicknamePresenter : NoOpDashboardItemClickListener(),
    BrowserNicknameListener
