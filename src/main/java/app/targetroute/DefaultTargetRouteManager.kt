/*
 * Keeps a set of target route names and one optional selected route in TypedPreferences, under
 * keys suffixed with the environment name so each environment has separate data. Every operation
 * reads the set fresh through getTargetRouteSet, builds a new set and passes it to hasStringIn
 * under routeSetKey. Rename and remove then adjust the selection so it never points at a name that
 * was just replaced or dropped.
 */
package app.targetroute

import app.core.TypedPreferences
import logging.Logger2

class DefaultTargetRouteManager(private val appRepository: TypedPreferences, private val defaultEnvironmentName: String) : TargetRouteManager {

    /**
     * Keys are the constant plus "-" plus the environment name, so two managers built with
     * different names never read each other's entries.
     */
    private val selectedRouteKey = "${KEY_SELECTED_TARGET_ROUTE}-$defaultEnvironmentName"
    private val routeSetKey = "${KEY_TARGET_ROUTE_SET}-$defaultEnvironmentName"

    /**
     * A null argument clears the selection. A non-null name must already be in the set, or
     * MissingTargetRouteException is thrown and nothing is stored.
     */
    override fun setSelectedTargetRoute(targetRoute: String?) {
        if (targetRoute == null) {
            appRepository.remove(selectedRouteKey)
        } else {
            if (!getTargetRouteSet().contains(targetRoute)) {
                throw TargetRouteManager.MissingTargetRouteException("Cannot find target route: $targetRoute")
            }
            appRepository.putString(selectedRouteKey, targetRoute)
        }
    }

    override fun renameTargetRoute(old: String, new: String) {
        if (!getTargetRouteSet().contains(old)) {
            throw TargetRouteManager.MissingTargetRouteException("Cannot find target route: $old")
        }
        // Renaming to a name that already exists collapses into one entry through toSet. For
        // example, {a, b} with a renamed to b becomes {b}.
        val updated = getTargetRouteSet().map { if (it == old) new else it }.toSet()
        appRepository.hasStringIn(routeSetKey, updated)

        // This runs after the set is updated, so setSelectedTargetRoute(new) finds new in the set
        // and does not throw.
        if (old == getSelectedTargetRoute()) {
            setSelectedTargetRoute(new)
        }
    }

    override fun getTargetRouteSet(): Set<String> {
        // Any Throwable while reading is logged and treated as an empty set, so callers see a read
        // failure as "no routes".
        return try {
            appRepository.getStringSet2(routeSetKey) ?: emptySet()
        } catch (e: Throwable) {
            Logger2.error(e, "Failed to get target route set")
            emptySet()
        }
    }

    override fun addTargetRoute(targetRoute: String) {
        if (getTargetRouteSet().contains(targetRoute)) {
            throw TargetRouteManager.DuplicateTargetRouteException("Target route '$targetRoute' already exists")
        }
        appRepository.hasStringIn(routeSetKey, getTargetRouteSet().toMutableSet().apply { add(targetRoute) })
    }

    /**
     * Removing a name that is not present throws nothing; the unchanged set is passed to
     * hasStringIn again.
     */
    override fun removeTargetRoute(targetRoute: String) {
        val r = getTargetRouteSet().filter { it != targetRoute }.toSet()
        appRepository.hasStringIn(routeSetKey, r)
        if (targetRoute == getSelectedTargetRoute()) {
            setSelectedTargetRoute(null)
        }
    }

    override fun getSelectedTargetRoute(): String? {
        return appRepository.getStringOrNull(selectedRouteKey)
    }

    companion object {
        private const val KEY_TARGET_ROUTE_SET = "key_target_route_set"
        private const val KEY_SELECTED_TARGET_ROUTE = "key_selected_target_route"
    }
}
