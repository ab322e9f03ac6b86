/*
 * Shows a payee picker list and forwards every user action to an injected PayeeActionPresenter,
 * which drives the screen back through the PayeeListView callbacks implemented here. Dependencies
 * are injected in onCreate before the base class runs. The binding is inflated in onCreateView
 * with the enter transition postponed, and onActivityCreated wires the adapter and then attaches
 * the presenter. The list and visibility updates call startSharedTransition after changing the
 * views, pairing with that postponed transition. onDestroyView undoes the wiring by clearing the
 * click listener and detaching the presenter.
 */
package app.creditcard.repayment2

import analytics2.Analytics
import analytics2.trackScreen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics4.ScreenName
import app.binding.FrameRecyclerBinding
import app.di8.DaggerPaymentsInjector
import app.di8.PayeeEditorModule
import app.intents2.IntentNavigator
import app.payment.presenter.PayeeActionPresenter
import app.resources5.ResourceIds
import app.util3.getAppComponent
import au.com.valrevan.banking.payments.view.fragment.OnPayeeSelectorClickListenerItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.payment.view.holder.AddressBookPayeeViewHolder
import au.com.valrevan.recyclerview.adapter.BaseItemAdapter
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.widget.ToastHelper
import com.daimajia.swipe.SwipeLayout
import javax.inject.Inject
import mqui.customview.MqButton

class PayeeSelectorFragment : PaymentFragment(), PayeeListView {
  /**
   * Created with the fragment, so it outlives view recreation; its click listener is set in
   * initViews and removed in onDestroyView.
   */
  private val payeeAdapter = BaseItemAdapter()

  @Inject
  lateinit var payeeSelectorPresenter: PayeeActionPresenter

  @Inject
  lateinit var navigator: IntentNavigator

  @Inject
  lateinit var analytics: Analytics

  /**
   * Assigned in onCreateView; because it is lateinit, any access before then throws.
   */
  private lateinit var binding: FrameRecyclerBinding

  /**
   * Reads the binding, so it must run after onCreateView. It is called from onActivityCreated
   * before the presenter is attached, so the list is ready before the presenter can call back into
   * this view.
   */
  private fun initViews() {
    binding.imageView.setOnClickListener { payeeSelectorPresenter.onDismiss() }
    payeeAdapter.setOnItemClickListener(object : OnPayeeSelectorClickListenerItem() {
      override fun onClickPayee(payee: Payee, view: View, payeeTag: String) {
        // payeeTag is passed to the presenter unchanged.
        payeeSelectorPresenter.onClickPayee(payee, view, payeeTag)
      }

      override fun onClickNominatedAccount(account: NominatedAccount, view: View) {
        // Nominated accounts go to the same presenter method, using the overload without a tag.
        payeeSelectorPresenter.onClickPayee(account, view)
      }

      override fun onClickDeletePayee(payee: Payee) {
        payeeSelectorPresenter.onPayeeRemove(payee)
      }

      override fun onClickEditPayee(payee: Payee) {
        payeeSelectorPresenter.onPayeeEdit(payee)
      }

      // This callback and the swipe callbacks below do nothing on this screen.
      override fun onClickFavouritePayee(payee: Payee) {
      }

      override fun onSwipeItemOpened(id: String?, tag: String) {
      }

      override fun onButtonClick(button: MqButton) {
        payeeSelectorPresenter.onAddNew()
      }

      override fun onSearchTextChange(searchText: String) {
        payeeSelectorPresenter.onQueryChanged(searchText)
      }

      override fun onTryAgainClick(button: Button) {
        // Try-again clicks are routed to the presenter's onCancel.
        payeeSelectorPresenter.onCancel()
      }

      override fun swipePayeeAnalyticsEvent() {
      }

      override fun swipeToDeletePayeeAnalyticsEvent() {
      }

      override fun swipeToEditPayeeAnalyticsEvent() {
      }

      override fun swipeToFavouriteAnalyticsEvent() {
      }

      override fun swipeToUnFavouriteAnalyticsEvent() {
      }

      override fun onClickClearSearch() {
        // Clearing the search asks the presenter to reload instead of sending an empty query to
        // onQueryChanged.
        payeeSelectorPresenter.onReload()
      }
    })

    val manager = LinearLayoutManager(context)
    manager.orientation = LinearLayoutManager.VERTICAL
    binding.recyclerView.setLayoutManager(manager)
    binding.recyclerView.setAdapter(payeeAdapter)
  }

  private fun injectDependencies() {
    val activity = requireActivity()
    val component = DaggerPaymentsInjector.newBuilder()
      .setAppContext(activity.getAppComponent())
      .setDomainModule(PayeeEditorModule())
      .build()
    component.injectPayeeSelectorFragment(this)
  }

  // Swipe layout of the payee row at the given adapter position, if that row is shown
  private fun findSwipeLayout(position: Int): SwipeLayout? {
    val viewHolderForAdapterPosition =
      binding.recyclerView.findViewHolderForAdapterPosition(position)
    return if (viewHolderForAdapterPosition != null && viewHolderForAdapterPosition is AddressBookPayeeViewHolder) {
      viewHolderForAdapterPosition.mSwipeLayout
    } else null
  }

  override fun hideLoading() {
    binding.progressBar.visibility = View.GONE
    startSharedTransition()
  }

  override fun showEmptyState() {
    binding.progressBar.visibility = View.VISIBLE
    startSharedTransition()
  }

  override fun clearSearch() {
    binding.recyclerView.visibility = View.VISIBLE
    startSharedTransition()
  }

  override fun scrollToItem(adapterPosition: Int) {
    // Does nothing when no AddressBookPayeeViewHolder is attached at that position, for example
    // when the row is off screen.
    val swipeLayout = findSwipeLayout(adapterPosition)
    if (swipeLayout != null) {
      swipeLayout.n(true)
    }
  }

  override fun showNoResults() {
    binding.recyclerView.visibility = View.GONE
    startSharedTransition()
  }

  override fun showPayeeDetails(payee: Payee) {
    // Logs the delete-payee screen, then asks for confirmation. Only the positive button passes
    // the payee to onPayeeDetails; cancel or back closes the dialog without calling the presenter.
    analytics.trackScreen(ScreenName.PAYMENTS_DELETE_PAYEE.label)
    val builder = DialogBuilderFactory.createDialogBuilder(requireContext())
    builder.setMessage(getResourceString(ResourceIds.delete_payee_message))
      .setCancelable(true)
      .setPositiveButton(ResourceIds.delete_payee_confirm) { _, _ ->
        payeeSelectorPresenter.onPayeeDetails(payee)
      }
      .setNegativeButton(ResourceIds.cancel, null)
    builder.show()
  }

  override fun onPayeeTypeSelected(payeeType: String) {
    val builder = DialogBuilderFactory.createDialogBuilder(requireContext())
    builder.setTitle(ResourceIds.payee_type_title)
    // The payee type fills the message resource as a format argument. The dismiss button only
    // closes the dialog, with no presenter callback.
    builder.setMessage(getResourceString(ResourceIds.payee_type_message, payeeType))
    builder.setPositiveButton(getString(ResourceIds.dismiss)) { dialog, _ ->
      dialog.dismiss()
    }
    val alertDialog = builder.create()
    alertDialog.setCancelable(true)
    alertDialog.show()
  }

  override fun showError(errorMessage: String) {
    showSnackBar(errorMessage, ToastHelper.ToastType.ERROR, 0)
  }

  override fun showPayeeItems(payeeItems: List<BaseItem<*, *>>) {
    payeeAdapter.setItems(payeeItems)
    startSharedTransition()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initViews()
    payeeSelectorPresenter.onAttach(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful result for request code 120 confirms through the presenter. Other codes
    // and cancelled results get no handling here beyond the base class.
    if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
      payeeSelectorPresenter.onConfirm()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate, so the @Inject fields are set before the base class's
    // onCreate runs.
    injectDependencies()
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated with the fragment's own layoutInflater rather than the inflater parameter. No
    // container is passed, so the root is not attached here.
    binding = FrameRecyclerBinding.inflate(layoutInflater)
    // The transition stays held until one of the view updates calls startSharedTransition.
    postponeEnterTransition()
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clears the adapter's click listener and detaches the presenter, undoing the wiring from
    // onActivityCreated.
    payeeAdapter.removeOnItemClickListener()
    payeeSelectorPresenter.onDetach()
  }

  override fun removeItem(adapterPosition: Int) {
    // Like scrollToItem, it skips rows whose view holder is not attached.
    val swipeLayout = findSwipeLayout(adapterPosition)
    if (swipeLayout != null) {
      swipeLayout.J(true)
    }
  }

  companion object {
    fun newInstance(): PayeeSelectorFragment {
      // Created with no arguments; everything it needs comes from injection in onCreate.
      return PayeeSelectorFragment()
    }
  }
}
