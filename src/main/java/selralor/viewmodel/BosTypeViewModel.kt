/*
 * Tracks whether the user picked the BOS or individual option and stores a chosen product id in
 * the repository's local state. The view state is seeded with both flags false, and each selection
 * replaces it.
 */
package selralor.viewmodel

import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import androidx.lifecycle.p
import analytics2.Analytics
import app.ntb.NtbRepository
import app.util3.RxViewModel
import fu.u_2
import java.io.Serializable
import javax.inject.Inject

class BosTypeViewModel @Inject constructor(
    private val newToBankRepository: NtbRepository,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    private val analytics: Analytics
) : RxViewModel() {

    private val selectedProductId = K_2<String>()
    private val viewState: K_2<ViewModelState> = K_2<ViewModelState>()

    init {
        viewState.p(ViewModelState())
    }

    @Suppress("unused")
    fun getViewState(): F_2<ViewModelState> = viewState

    fun getSelectedProductId(): F_2<String> = selectedProductId

    /**
     * Falls back to a new default with both flags false when viewState.e() returns null.
     */
    fun getCurrentViewState() = viewState.e() ?: ViewModelState()

    /**
     * The two flags always come out opposite, so true gives bos=true and individual=false.
     */
    fun updateBosSelection(isBosSelected: Boolean) {
        viewState.p(
            ViewModelState(
                individual = !isBosSelected,
                bos = isBosSelected
            )
        )
    }

    fun fetchProduct(productId: String) {
        val single = newToBankRepository.updateLocalState {
            it.copy(productId = productId)
        }
            .observeOn(uiScheduler)
            .subscribeOn(ioScheduler)
        // selectedProductId gets the id from the callback given to subscribeSingleWith, after the
        // local-state copy has set productId.
        single.subscribeSingleWith(analytics) { selectedProductId.p(productId) }
    }

    data class ViewModelState(
        @Suppress("unused") val individual: Boolean = false,
        @Suppress("unused") val bos: Boolean = false
    ) : Serializable
}
