/*
 * Declares the operations for a named set of target routes with one optional selection. It also
 * declares the two exceptions thrown for duplicate or missing names.
 */
package app.targetroute

import app.core.ApiException2

interface TargetRouteManager {
    fun setSelectedTargetRoute(targetRoute: String?)
    fun renameTargetRoute(old: String, new: String)
    fun getTargetRouteSet(): Set<String>
    fun addTargetRoute(targetRoute: String)
    fun removeTargetRoute(targetRoute: String)
    fun getSelectedTargetRoute(): String?

    class DuplicateTargetRouteException(message: String) : ApiException2(message)
    class MissingTargetRouteException(message: String) : ApiException2(message)
}
