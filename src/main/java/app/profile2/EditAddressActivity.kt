/*
 * An abstract screen that lets the user search and pick from a list while editing an address,
 * acting as the view for an injected AccountSelectionPresenter. A subclass supplies injection,
 * which runs first in onCreate. The presenter restores saved state and is attached in
 * onPostCreate, follows resume and pause, and is detached in onDestroy. Text typed in the search
 * box feeds searchTextSubject. List taps and toggles, the clear and save buttons, back presses and
 * search-box focus all call the presenter. The presenter answers through the view callbacks, which
 * fade buttons, patch list rows, show an acknowledgement dialog or finish with a result.
 */
package app.profile2

import Gu.a_2 as BehaviorSubject
import resources.DrawableRes
import resources.IdRes
import resources.LayoutIds
import resources.ResourceIds
import design.ColorRes
import analytics2.trackEventName
import app.account.views.AccountSettingsView
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.core.EdgeToEdgeHelper
import app.dashboard.adapter2.DashboardItemClickAdapter
import app.profile.presenter.AccountSelectionPresenter
import app.util3.AnimatorEndListener
import app.util3.KeyboardHelper
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.widget.StringTextWatcher
import au.com.valrevan.widget.ToastHelper
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import mqui.customview.MqStickyButton

abstract class EditAddressActivity : BaseActivity(), AccountSettingsView {

    /**
     * Lazily looked up on first use, so it and the other view fields must not be read before
     * setContentView in onCreate.
     */
    private val recyclerView: RecyclerView by lazy {
        findViewById(IdRes.recyclerView)
    }
    private val overlay: View by lazy { findViewById<View>(IdRes.overlay) }
    private val clearButton: ImageView by lazy { findViewById<ImageView>(IdRes.clearButton) }
    private val saveButton: MqStickyButton by lazy { findViewById<MqStickyButton>(IdRes.saveButton) }
    private val appBar: AppBarLayout by lazy { findViewById<AppBarLayout>(IdRes.appBar) }

    protected val searchBox: EditText by lazy { findViewById<EditText>(IdRes.searchBox) }
    @Inject
    lateinit var mEditAddressPresenter: AccountSelectionPresenter

    /**
     * Starts with no value and is handed to the search box's StringTextWatcher in onCreate; the
     * presenter reaches it through getResultString.
     */
    private val searchTextSubject = BehaviorSubject.create<String>()
    /**
     * Starts at Pending so a reader of getMfaResult always gets a current value.
     */
    val mfaResultSubject = BehaviorSubject.createDefault<MfaRequestResult>(MfaRequestResult.Pending)

    /**
     * Stays null until setUpRecyclerView runs in onCreate; every list callback uses a safe call,
     * so updates arriving earlier are dropped.
     */
    private var adapter: ItemAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager

    abstract fun injectDependencies()

    override fun showLoading() {
        // Starting a hidden button at alpha 0 before showing it keeps it from appearing at full
        // opacity before the fade-out begins.
        if (!saveButton.isVisible) {
            saveButton.alpha = 0f
            saveButton.isVisible = true
        }
        // Fades the save button out over 100 ms and marks it invisible once the animation ends, so
        // it stops taking touches.
        saveButton.animate()
            .alpha(0f)
            .setDuration(100)
            .setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    saveButton.isInvisible = true
                }
            })
    }

    override fun hideLoading() {
        // Only tags the save button with the bc_update_button attribute; the button's visibility
        // is left to refreshView.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_update_button, saveButton)
    }

    override fun showError(message: String) {
        showToast(message, ToastHelper.ToastType.ERROR)
    }

    override fun getResultString(): BehaviorSubject<String> {
        return searchTextSubject
    }

    override fun showSuccess() {
        searchBox.requestFocus()
        KeyboardHelper.showKeyboard(this, searchBox)
    }

    override fun showItems(itemList: ArrayList<BaseItem<*, *>>?) {
        // A null list leaves the current rows untouched.
        itemList?.let { adapter?.update(it) }
    }

    override fun navigateNext() {
        searchBox.setText("")
    }

    override fun navigateBack() {
        searchBox.clearFocus()
    }

    override fun dismissDialog() {
        // Shows a non-cancelable acknowledgement dialog, so its button is the only way out, and
        // that button hands control to the presenter through onRetryClicked.
        DialogBuilderFactory.createDialogBuilder(this).apply {
            val dialogView = LayoutInflater.from(this@EditAddressActivity).inflate(LayoutIds.addressUpdatedDialog, null, false)
            setView(dialogView)
            setPositiveButton(ResourceIds.acknowledgeButton) { dialogInterface, _ ->
                dialogInterface.dismiss()
                mEditAddressPresenter.onRetryClicked()
            }
            MeltaTecSdk.attachView(BcCustomAttribute.bc_update_contact_details_button, dialogView)
            setCancelable(false)
            create().show()
            // Analytics depend on the "addressType" extra: "home" and "account" each log their own
            // success event and screen context, and any other value or a missing extra logs
            // nothing.
            when (intent?.getStringExtra("addressType")) {
                "home" -> {
                    analytics.trackEventName(ScreenName.UPDATE_CONTACT_ADDRESS_SUCCESS.label)
                    MeltaTecSdk.setContext(Screen.m_update_contact_address_acknowledgement)
                }
                "account" -> {
                    analytics.trackEventName(ScreenName.UPDATE_ACCT_ADDRESS_SUCCESS.label)
                    MeltaTecSdk.setContext(Screen.m_update_acct_address_acknowledgement)
                }
            }

        }
    }

    override fun getMfaResult(): BehaviorSubject<MfaRequestResult> = mfaResultSubject

    override fun showDetails() {
        overlay.isVisible = true
    }

    override fun finishScreen() {
        saveButton.primaryEnabled = true
    }

    override fun showTitle(title: String) {
        // A "title" extra in the launching intent wins over the presenter's title; the non-null
        // assertion throws if the screen has no toolbar.
        getToolbar()!!.title = intent?.extras?.getString("title") ?: title
    }

    /**
     * Sets the given code as the result and then closes the screen through both finish() and
     * activityLauncher2.
     */
    override fun setResultCode(setResultCode: Int) {
        setResult(setResultCode)
        finish()
        activityLauncher2.finishActivity(this)
    }

    override fun clearForm() {
        KeyboardHelper.hideKeyboard(this, searchBox)
    }

    override fun showConfirm() {
        // Same fade-out as showLoading, applied to the clear button: shown, faded to 0 over 100
        // ms, then marked invisible.
        clearButton.isVisible = true
        clearButton.animate()
            .alpha(0f)
            .setDuration(100)
            .setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    clearButton.isInvisible = true
                }
            })
    }

    override fun refreshView() {
        if (!saveButton.isVisible) {
            saveButton.isVisible = true
        }

        // Clearing the listener is needed because the view's animator keeps the last listener set;
        // without this, the end listener from showLoading would hide the button again after it
        // fades in.
        saveButton.animate()
            .alpha(1f)
            .setDuration(100)
            .setListener(null)
    }

    override fun showEmptyState() {
        saveButton.primaryEnabled = false
    }

    /**
     * Back never closes the screen directly; the presenter decides through onConfirmClicked, and
     * the toolbar's navigation icon takes the same route.
     */
    override fun onBackPressed() {
        mEditAddressPresenter.onConfirmClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else in onCreate, so the lateinit presenter is set before
        // any listener registered below can reach it.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityEditAddress)
        setUpRecyclerView()
        intent?.extras?.getString("searchBoxHint")?.let { title ->
            searchBox.hint = title
        }
        searchBox.addTextChangedListener(StringTextWatcher(searchTextSubject))
        // Gaining focus, including through requestFocus in showSuccess, calls the presenter's
        // onDismiss.
        searchBox.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mEditAddressPresenter.onDismiss()
            }
        }
        getToolbar()?.apply {
            ContextCompat.getDrawable(this@EditAddressActivity, DrawableRes.editAddressNavigationIcon)?.apply {
                // Tints the navigation icon with SRC_IN so the drawable keeps its shape but takes
                // the tint color.
                setColorFilter(ContextCompat.getColor(context, ColorRes.navigationIconTint), PorterDuff.Mode.SRC_IN)
                navigationIcon = this
            }

            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        clearButton.setOnClickListener {
            mEditAddressPresenter.onCancelClicked()
        }
        saveButton.setOnPrimaryButtonClickListener {
            mEditAddressPresenter.onRefresh()
        }
        appBar.setBackgroundResource(ColorRes.screenBackground)
        EdgeToEdgeHelper.applyEdgeToEdge(this@EditAddressActivity, ColorRes.screenBackground, ColorRes.screenBackground)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.removeOnItemClickListener()
        mEditAddressPresenter.onDetach()
    }

    override fun onPause() {
        super.onPause()
        mEditAddressPresenter.onPause()
        recyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * Saved state is restored before onAttach so the presenter starts from it; on a first launch
     * savedInstanceState is null.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mEditAddressPresenter.restoreInstanceState(savedInstanceState)
        mEditAddressPresenter.onAttach(this)
    }

    override fun onResume() {
        super.onResume()
        mEditAddressPresenter.onResume()
        // Added here and removed in onPause so the listener is registered once per resume and not
        // while the screen is in the background.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mEditAddressPresenter.saveInstanceState(outState)
    }

    override fun getActivity() = this

    override fun enableSubmit() {
        overlay.isVisible = false
    }

    override fun disableSubmit() {
        MeltaTecSdk.attachView(BcCustomAttribute.bc_update_address_textfield, searchBox)
    }

    override fun showRetry() {
        // Counterpart of showConfirm: fades the clear button back to full opacity and drops the
        // end listener that would hide it.
        clearButton.isVisible = true
        clearButton.animate()
            .alpha(1f)
            .setDuration(100)
            .setListener(null)
    }

    override fun showHomeAddress(address: Address?) {
        // Returns the chosen address, which may be null, under the "address" key with RESULT_OK
        // and closes the screen.
        val intent = Intent().putExtras(
            bundleOf(
                "address" to address
            )
        )
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) {
        adapter?.updateItem(items, position)
    }

    override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) {
        adapter?.updateItemInserted(items, position)
    }

    override fun updateItemMoved(items: List<BaseItem<*, *>>, previousPosition: Int, position: Int) {
        adapter?.updateItemMoved(items, previousPosition, position)
    }

    override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionToRemove: Int) {
        // Removes exactly one row at positionToRemove, with items as the new backing list.
        adapter?.removeItemRange(positionToRemove, 1, items)
    }

    private fun setUpRecyclerView() {
        adapter = ItemAdapter()
        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Change and move animations last 250 ms and removals 150 ms.
        val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()
        itemAnimator.setChangeDuration(250L)
        itemAnimator.setMoveDuration(250L)
        itemAnimator.setRemoveDuration(150L)
        recyclerView.itemAnimator = itemAnimator
        // Relays row events to the presenter by position; the toggle result comes from
        // onAccountToggled, so the presenter can accept or refuse the change.
        adapter?.setOnItemClickListener(object : DashboardItemClickAdapter() {
            override fun onToggle(toggleOn: Boolean, position: Int): Boolean {
                return mEditAddressPresenter.onAccountToggled(toggleOn, position)
            }

            override fun onClick(position: Int) {
                mEditAddressPresenter.onAccountSelected(position)
            }
        })
    }

    // Marks the app bar as selected while the list is scrolled away from the top.
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            appBar.setSelected(recyclerView.canScrollVertically(-1))
        }
    }

    companion object

}
