package targetroute

import app.targetroute.TargetRouteManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * ViewModel responsible for managing the state and logic related to target routes.
 * This includes retrieving, adding, removing, and replacing routes,
 * as well as handling error and selected route states.
 *
 * The ViewModel interacts with a [TargetRouteManager] to perform the actual work
 * and exposes state via [State] objects to be observed by the UI.
 *
 * @param targetRouteRepository The repository used to read and change target routes.
 */
class TargetRouteViewModel @Inject constructor(
    private val targetRouteRepository: TargetRouteManager
) : ViewModel() {

    /** Holds the set of all available target routes. */
    private val _routes = mutableStateOf<Set<String>>(emptySet())
    /**
     * Read-only view for the UI; only this class writes the backing state.
     */
    val routes: State<Set<String>> = _routes

    /** Holds the currently selected route. */
    private val _selectedRoute = mutableStateOf<String?>(null)
    val selectedRoute: State<String?> = _selectedRoute

    /** Holds any error messages that occur during operations. */
    private val _error = mutableStateOf("")
    val error: State<String> = _error

    /**
     * Loads stored routes at construction; a failure here shows up in error rather than crashing.
     */
    init {
        loadTargetRoutes()
    }

    /**
     * Loads and updates the current set of target routes and the selected route
     * from the underlying [TargetRouteManager].
     */
    private fun loadTargetRoutes() {
        // If the route set cannot be read, the selected route is not refreshed and both keep their
        // previous values.
        try {
            _routes.value = targetRouteRepository.getTargetRouteSet()
            _selectedRoute.value = targetRouteRepository.getSelectedTargetRoute()
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    /**
     * Sets the given route as the selected route and updates the state accordingly.
     *
     * @param targetRoute The route to set as selected.
     */
    fun setTargetRoute(targetRoute: String?) {
        try {
            // State is reloaded from the repository after each change, not updated locally; if the
            // change throws, the reload is skipped.
            targetRouteRepository.setSelectedTargetRoute(targetRoute)
            loadTargetRoutes()
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    /**
     * Adds a new target route to the repository.
     *
     * @param targetRoute The new route to add.
     */
    fun addTargetRoute(targetRoute: String) {
        try {
            targetRouteRepository.addTargetRoute(targetRoute)
            loadTargetRoutes()
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    /**
     * Removes a target route from the repository.
     *
     * @param targetRoute The route to remove.
     */
    fun removeTargetRoute(targetRoute: String) {
        try {
            targetRouteRepository.removeTargetRoute(targetRoute)
            loadTargetRoutes()
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    /**
     * Replaces an existing target route with a new one.
     *
     * @param oldTargetRoute The route to replace.
     * @param newTargetRoute The new route to set in place of the old one.
     */
    fun replaceTargetRoute(oldTargetRoute: String, newTargetRoute: String) {
        try {
            targetRouteRepository.renameTargetRoute(oldTargetRoute, newTargetRoute)
            loadTargetRoutes()
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    /**
     * handles any error messages
     */
    private fun handleError(t: Throwable) {
        // Catches any Throwable, Errors included; the fallback covers exceptions without a
        // message. The message stays until clearError.
        _error.value = t.message ?: "Something went wrong!"
    }

    /**
     * Allows a clearing out of the current error message
     */
    fun clearError() {
        // An empty string means no error to show.
        _error.value = ""
    }
}
