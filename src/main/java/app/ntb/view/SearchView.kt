/*
 * Declares a searchable multi-select screen that extends StepProvider instead of
 * ApplicationFlowView, exposes a selectionFlow, and takes whole UiState snapshots.
 */
package app.ntb.view

import app.ntb.flow.StepProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.mvp.MvpView
import java.io.Serializable
import io.reactivex.Completable

interface SearchView : MvpView, StepProvider {
    /**
     * A Completable signals only completion or an error; the chosen ids live in
     * UiState.selectedOptions.
     */
    val selectionFlow: Completable

    fun renderState(uiState: UiState)

    data class UiState(
        val search: String?,
        val selectedOptions: List<Int>,
        val options: List<Option>,
        val nextEnabled: Boolean,
        val showProgress: Boolean,
        val showLoadingError: Boolean,
        val isSearchItemV2: Boolean,
        val stepResources: ApplicationResourceProvider.StepResources?
    )

    data class Option(
        val id: Int,
        val text: String,
        val flagEmoji: String
    ) : Serializable
}
