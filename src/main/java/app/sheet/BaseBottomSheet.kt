/*
 * Abstract sheet base that inherits no-op dashboard click handling and requires configure().
 */
package app.sheet

import dashboard.listener.NoOpDashboardItemClickListener

abstract class BaseBottomSheet : NoOpDashboardItemClickListener() {

    abstract fun configure()
}
