/*
 * Holds a loading flag for the screen and forwards navigation requests to the shared
 * termDepositApplicationViewModel. That property is lateinit, so it must be assigned before
 * reloadApplication, continueApplication or openDashboard run.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.termdeposit.navigation.TermDepositStep
import app.termdeposit2.TermDepositViewModel
import app.util3.RxViewModel
import javax.inject.Inject

open class TermDepositFlowViewModel @Inject constructor() : RxViewModel() {

  private val loadingState = MutableLiveData<Boolean>(false)
  val loading: LiveData<Boolean> = loadingState

  /**
   * Open with a false default so subclasses can change it; nothing shown here reads it.
   */
  open fun isLoadingAllowed() = false

  open fun showLoading() {
    loadingState.value = true
  }

  open fun hideLoading() {
    loadingState.value = false
  }

  lateinit var termDepositApplicationViewModel: TermDepositViewModel

  fun reloadApplication() {
    termDepositApplicationViewModel.reloadSteps()
  }

  fun continueApplication() {
    termDepositApplicationViewModel.loadStepItems()
  }

  fun openDashboard() {
      termDepositApplicationViewModel.advanceToStep(TermDepositStep.OPEN_DASHBOARD)
  }
}
