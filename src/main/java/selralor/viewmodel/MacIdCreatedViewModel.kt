/*
 * Keeps screen state for the "created" step: a title for the step, an optional alias and a
 * progress flag. initMacId picks the alias from one of three sources, tried in this order: an
 * alias already cached in the view model, the alias argument, or a user lookup. The lookup uses an
 * id taken from the named subject. Each path ends in setState, which replaces the whole Compose
 * state value that getState reads.
 */
package selralor.viewmodel

import Dw.await
import androidx.lifecycle.viewModelScope
import app.auth.UserService2 as UserService
import app.zalneVel.MacIdCreatedUiState
import app.ntb.flow.ApplicationStep
import app.util3.RxViewModel
import com.valrevan.service.api.user.model.UserInfoResponseDto
import javax.inject.Inject
import javax.inject.Named
import k0.mutableStateOf
import ntb.flow.NtbFlowContract
import ww.launch
import io.reactivex.Single

class MacIdCreatedViewModel @Inject constructor(
    @Named("application_id_subject")
    private val applicationIdSubject: Gu.a_2<String>,
    private val applicationResourceProvider: NtbFlowContract,
    private val userRepository: UserService
) : RxViewModel() {

    /**
     * Compose-observable state, so each setState call causes the screen to recompose.
     */
    private val state = mutableStateOf(MacIdCreatedUiState())

    /**
     * Cached alias that outlives repeated initMacId calls. It stays null if a lookup returns no
     * user, so the next call looks the user up again.
     */
    private var alias: String? = null

    fun getState(): MacIdCreatedUiState {
        return state.value
    }

    fun initMacId(step: ApplicationStep, alias: String?, isPrivateCompany: Boolean) {
        val screenName = applicationResourceProvider.getStepTitle(step, isPrivateCompany)

        // A cached alias wins over the argument and avoids a new lookup.
        if (this.alias != null) {
            showScreenName(screenName)
            return
        }

        if (alias != null) {
            this.alias = alias
            showScreenName(screenName)
            return
        }

        // With no id in the subject there is nothing to look up. The title is shown with no alias,
        // and the progress flag is left as it is.
        val macId = applicationIdSubject.A1()
        if (macId == null) {
            setScreenName(screenName)
            return
        }
        viewModelScope.launch {
            try {
                // Progress is switched on before the suspending await. Both the success path and
                // the catch block switch it off again.
                setState(getState().copy(showProgressbar = true))
                val userInfo = requestUserInfo(macId).await()
                this@MacIdCreatedViewModel.alias = userInfo?.alias
                showScreenName(screenName)
            } catch (error: Throwable) {
                // On failure the cached alias is left unchanged. The state is cleared to no alias,
                // with the title shown and progress off.
                Xx.a_2.a.e(error)
                setState(
                    getState().copy(
                        alias = null,
                        screenName = screenName,
                        showProgressbar = false
                    )
                )
            }
        }
    }

    private fun requestUserInfo(macId: String): Single<UserInfoResponseDto?> {
        return userRepository.getUserInfo(macId)
            .retry { count, _ -> count < 3 }
    }

    /**
     * Unlike showScreenName, this leaves showProgressbar unchanged.
     */
    private fun setScreenName(screenName: String) {
        setState(getState().copy(alias = null, screenName = screenName))
    }

    private fun showScreenName(screenName: String) {
        setState(
            getState().copy(
                alias = this.alias,
                screenName = screenName,
                showProgressbar = false
            )
        )
    }

    fun setState(newState: MacIdCreatedUiState) {
        state.value = newState
    }
}
