/*
 * Awaits the repository's Rx call for the full resource list, which takes no parameters.
 */
package app.tpa.state

import com.valrevan.service.api.tpa.model.TpaResourceDto
import kotlinx.coroutines.rx2.await

internal suspend fun TpaViewModel.loadTpaResources(): List<TpaResourceDto> =
    tpaRepository.getTpaResources().await()
