/*
 * Backs an account details screen. It reads an account resource id and an optional product
 * sub-category from the saved state, fetches the account's details through the repository, and
 * exposes the result as a Compose screen state. Every change goes through applyViewModelState,
 * which stores the serializable ViewModelState in the SavedStateHandle and rebuilds the screen
 * state from it, so the two stay in step. The init block restores any saved state with loading
 * cleared, then starts the first load; reloadAccountDetails repeats that load with the same saved
 * arguments.
 */
package mbo.accounts.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.accountdetails.PriveTroDetailsScreenState
import app.core.ApiException2
import app.logging.Logger2
import app.privetro.PriveTroRepository
import app.resources.R
import app.util3.ImmutableList
import accounts.ui.PriveTroDetailItemData
import app.util3.ResourceProvider
import app.util3.RxViewModel
import au.com.valrevan.repository.omnichannel.account.PriveTro
import java.io.Serializable
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.toImmutableList

class PriveTroDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val priveTroRepository: PriveTroRepository,
    private val stringProvider: ResourceProvider,
) : RxViewModel() {

    private val title = stringProvider.getResourceString(R.string.mbo_account_details_title)
    /**
     * Placeholder with an empty list; init replaces it at once through applyViewModelState.
     */
    private val uiState = mutableStateOf(
        PriveTroDetailsScreenState(
            title = title,
            isLoading = false,
            accountDetailItemList = ImmutableList(listOf<PriveTroDetailItemData>()).toImmutableList()
        )
    )
    /**
     * Holds the last state passed to applyViewModelState; each update copies from it, so fields
     * set by earlier steps are kept.
     */
    private var viewModelState = ViewModelState(title)

    /**
     * Read from the handle on each access rather than cached, so a reload uses whatever the handle
     * holds at that moment.
     */
    private val productSubCategory: PriveTro.ProductSubCategory?
        get() = savedStateHandle.get(KEY_PRODUCT_SUB_CATEGORY)

    private val accountResourceId: String?
        get() = savedStateHandle[KEY_ACCOUNT_RESOURCE_ID]

    init {
        // A restored state may still carry isLoading true from a load that was cut off; clearing
        // it stops the guard in loadAccountDetails from blocking the new load.
        val initialState = savedStateHandle.get<ViewModelState>(STATE_KEY) ?: ViewModelState(title)
        applyViewModelState(
            initialState.copy(
                // once we are here, reset isLoading value
                isLoading = false
            )
        )

        // load mbo account details
        loadAccountDetails(accountResourceId, productSubCategory)
    }

    private fun setUiState(newState: PriveTroDetailsScreenState) {
        uiState.value = newState
    }

    /**
     * The field is assigned first so that later copy calls build on this state; the saved copy and
     * the rendered screen come from the same value.
     */
    private fun applyViewModelState(newState: ViewModelState) {
        viewModelState = newState
        savedStateHandle[STATE_KEY] = newState
        val uiState = newState.toUiState(stringProvider)
        setUiState(uiState)
    }

    fun getUiState(): PriveTroDetailsScreenState = uiState.value

    fun loadAccountDetails(
        resourceId: String?,
        productSubCategory: PriveTro.ProductSubCategory?,
    ) {
        // Ignores a second call while a load is running. The flag is raised only inside the
        // coroutine, after the resource id check.
        if (viewModelState.isLoading) {
            return
        }
        viewModelScope.launch {
            try {
                // A null or blank id, such as "  ", is thrown so that it takes the same error path
                // as a failed fetch.
                if (resourceId.isNullOrBlank()) {
                    throw ApiException2("Resource ID is null or blank:'$resourceId'")
                }
                if (productSubCategory == null) {
                    Logger2.d("productSubCategory is null for account resourceId: $resourceId")
                }

                // update state
                applyViewModelState(
                    viewModelState.copy(
                        resourceId = resourceId,
                        isLoading = true,
                        errorState = null,
                    )
                )

                // Each emitted value replaces accountDetails and clears any earlier error;
                // collection ends when the flow completes or throws.
                Dw.i_2.b(priveTroRepository.getPriveTroDetails(resourceId, productSubCategory))
                    .collect {
                        val newState = viewModelState.copy(
                            accountDetails = it,
                            errorState = null,
                        )
                        applyViewModelState(newState)
                    }
            } catch (error: Throwable) {
                // On failure, any accountDetails loaded earlier are kept and only the error texts
                // are added. isLoading is reset after the try block on both paths.
                Logger2.e(error)
                applyViewModelState(
                    viewModelState.copy(
                        errorState = ViewModelState.ErrorState(
                            stringProvider.getResourceString(R.string.mbo_account_details_error_title),
                            stringProvider.getResourceString(R.string.mbo_account_details_error_description)
                        )
                    )
                )
            }
            // update state
            applyViewModelState(
                viewModelState.copy(
                    isLoading = false,
                )
            )
        }
    }

    /**
     * Reuses the saved arguments; it has no effect while a load is still in flight.
     */
    fun reloadAccountDetails() {
        loadAccountDetails(accountResourceId, productSubCategory)
    }

    /**
     * Serializable so that the whole state can be stored under STATE_KEY and restored in init.
     */
    data class ViewModelState(
        val title: String,
        val resourceId: String? = null,
        val accountDetails: PriveTro? = null,
        val isLoading: Boolean = false,
        val errorState: ErrorState? = null,
    ) : Serializable {

        data class ErrorState(
            val title: String,
            val description: String
        ) : Serializable

        /**
         * toDisplayFields is called without a null check, so it must accept a null accountDetails.
         */
        fun toUiState(stringProvider: ResourceProvider): PriveTroDetailsScreenState =
            PriveTroDetailsScreenState(
                title = title,
                isLoading = isLoading,
                accountDetailItemList = accountDetails.toDisplayFields(stringProvider).toImmutableList(),
                errorState = errorState?.let {
                    PriveTroDetailsScreenState.ErrorState(it.title, it.description)
                }
            )
    }

    companion object {
        /**
         * Only the whole-state key is private. The two argument keys are public so callers can put
         * the navigation arguments in the handle.
         */
        private const val STATE_KEY = "state_key"
        const val KEY_ACCOUNT_RESOURCE_ID = "account_resource_id"
        const val KEY_PRODUCT_SUB_CATEGORY = "product_sub_category"
    }
}
