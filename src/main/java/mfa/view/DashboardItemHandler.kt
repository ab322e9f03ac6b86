/*
 * Adds an abstract onItemSelected hook on top of the OnItemClickDashboardItem listener contract.
 */
package mfa.view

import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class DashboardItemHandler : OnItemClickDashboardItem {
    abstract fun onItemSelected()
}
