/*
 * Awaits the repository's Rx call for connected people and platforms, using the connection status
 * mapped from the tab.
 */
package app.tpa.state

import com.valrevan.service.api.tpa.model.TpaConnectedPartyDto
import kotlinx.coroutines.rx2.await
import tpa.landing.TpaTab
import tpa.mapping.toConnectionStatus

suspend fun TpaViewModel.loadConnectedPeople(tab: TpaTab): List<TpaConnectedPartyDto> =
    tpaRepository.getConnectedPeopleAndPlatforms(tab.toConnectionStatus()).await()
