/*
 * Base fragment for payment flow pages. It forwards the navigation calls it overrides to the
 * hosting activity, which must itself implement PaymentNavigator. In onCreate it installs
 * shared-element enter and return transitions. startSharedTransition registers two one-shot
 * pre-draw listeners: one on the fragment's view copies the transition name from the arguments
 * onto the shared view, and one on the parent ViewGroup starts the postponed enter transition.
 */
package app.creditcard.repayment2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.OneShotPreDrawListener
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.view.BaseFragment
import payment.flow.PaymentNavigator
import transition.SharedElementTransition
import app.util3.KeyboardHelper

abstract class PaymentFragment : BaseFragment(), PaymentNavigator {

  /**
   * If the fragment has no view yet, no listener is registered. If the parent is not a ViewGroup,
   * this method does not start the postponed enter transition.
   */
  fun startSharedTransition(sharedView: View? = null) {

    view?.let { OneShotPreDrawListener.add(it, SetTransitionNameRunnable(this, sharedView)) }

    view?.parent
      ?.takeIf { it is ViewGroup }
      ?.let { it as ViewGroup }
      ?.let { OneShotPreDrawListener.add(it, PostponedEnterRunnable(this)) }
  }

  override fun openPreviousPage(sharedElement: PaymentNavigator.SharedElement?) {
    paymentPageManager.openPreviousPage()
  }

  /**
   * Resolved on each access. requireActivity throws when the fragment is detached, and the cast
   * throws ClassCastException if the activity is not a PaymentNavigator.
   */
  private val paymentPageManager: PaymentNavigator
    get() = requireActivity() as PaymentNavigator

  override fun dismissPaymentFlow() {
    paymentPageManager.dismissPaymentFlow()
  }

  override fun openNextPage(sharedElement: PaymentNavigator.SharedElement?) {
    paymentPageManager.openNextPage(sharedElement)
  }

  override fun showPaymentDeclined(sharedElement: PaymentNavigator.SharedElement?, analyticsProduct: String?) {
    paymentPageManager.showPaymentDeclined(sharedElement, analyticsProduct)
  }

  override fun openPayeeEditorPage(
    payee: Payee,
    sharedElement: PaymentNavigator.SharedElement?,
    isFromSwipeToEdit: Boolean,
  ) {
    paymentPageManager.openPayeeEditorPage(
      payee = payee,
      sharedElement = sharedElement,
      isFromSwipeToEdit = isFromSwipeToEdit
    )
  }

  override fun openNewPayeePage(sharedElement: PaymentNavigator.SharedElement?) {
    paymentPageManager.openNewPayeePage(sharedElement)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    sharedElementEnterTransition = SharedElementTransition()
    sharedElementReturnTransition = SharedElementTransition()
  }

  // Shows the keyboard for a focused, empty field and hides it otherwise.
  protected fun EditText.updateKeyboardVisibility() {
    when {
      hasFocus() && text.isNullOrBlank() -> KeyboardHelper.showKeyboard(requireContext(), this)
      else -> KeyboardHelper.hideKeyboard(requireContext(), this)
    }
  }

  /**
   * Returns null when there are no arguments or the key is absent, leaving the shared view's
   * transition name unchanged.
   */
  private fun getSharedTransitionName(): String? {
    return arguments?.getString("param_shared_transition_name")
  }

  internal companion object

  private class SetTransitionNameRunnable(
    private val fragment: PaymentFragment,
    private val sharedView: View?,
  ) : Runnable {

    override fun run() {

      // A null sharedView makes this runnable a no-op.
      sharedView?.run {

        fragment.getSharedTransitionName()?.let {
          this.transitionName = it
        }
      }
    }
  }

  private class PostponedEnterRunnable(
    private val fragment: PaymentFragment
  ) : Runnable {

    /**
     * Runs just before the parent's next draw, so the enter transition starts only after the
     * pending layout pass.
     */
    override fun run() {
      fragment.startPostponedEnterTransition()
    }
  }
}
