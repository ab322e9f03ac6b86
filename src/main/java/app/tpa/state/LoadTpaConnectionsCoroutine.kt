/*
 * Loads the tab's connected people and the resources concurrently in the given scope, caches both
 * on the view model, publishes them together in one state update, then tracks the screen. A
 * failure loading connections is not caught here. Cancellation resets the landing page before
 * rethrowing.
 */
package app.tpa.state

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.logging.Logger
import app.util3.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.concurrent.CancellationException
import tpa.landing.TpaTab
import tpa.mapping.toConnectionUiItems
import tpa.mapping.toResourceUiItems

internal suspend fun TpaViewModel.loadTpaConnectionsBy(scope: CoroutineScope, tab: TpaTab) {
    try {
        val connectedPeopleDeferred = scope.async { loadConnectedPeople(tab) }
        // This fetch starts even when resources is already cached, and its result is then never
        // awaited.
        val resourcesDeferred = scope.async { loadTpaResources() }

        val connectedPeople = connectedPeopleDeferred.await()
        // Resources are only fetched once; a failure is logged and treated as no resources
        val resourcesFromResolvedAsync = resources ?: try {
            resourcesDeferred.await()
        } catch (t: Throwable) {
            Logger.e(t)
            null
        }
        // After a failed fetch resources stays null, so the next call fetches again.
        resources = resourcesFromResolvedAsync
        connectionsByTab[tab] = connectedPeople

        setStateFromJob {
            withConnectionsAndResources(
                isInactiveTabSelected = tab == TpaTab.INACTIVE,
                list = ImmutableList(connectedPeople.toConnectionUiItems()),
                resources = resourcesFromResolvedAsync?.toResourceUiItems()?.let { ImmutableList(it) }
                    ?: ImmutableList(emptyList()),
            )
        }

        ScreenTracker.trackScreen(Screen.m_connected_people_and_platforms)
    } catch (cancelledException: CancellationException) {
        setStateFromJob {
            resetLandingPage()
        }
        throw cancelledException
    }
}
