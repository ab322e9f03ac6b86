/*
 * Two abstract activity bases for editing a contact detail. UpdateContactActivity is a passive
 * view: the injected EditModePresenter drives it through the ContactUpdateView overrides. Typed
 * text flows out through inputSubject as messageStream. Listeners and the presenter are attached
 * in onResume and detached in onPause, and setChatState switches between an input field (edit) and
 * a list (confirm). UpdateContactActivity3 hosts a Compose form fed by UpdateContactViewModel,
 * which is bound from a Serializable ActivityArgs intent extra; each save or error callback
 * records a click on the view model, then calls an abstract hook that subclasses supply.
 */
package app.profile2

import analytics2.trackScreen
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.core.EdgeToEdgeHelper
import app.dashboard.adapter2.GroupHeaderClickAdapter
import app.profile.presenter.EditModePresenter
import app.profile.presenter.EditModePresenter.EditState
import app.account.views.ContactUpdateView
import app.theme.R as ThemeR
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.beginSlideTransition
import au.com.valrevan.view.DialogBuilderFactory.createDialogBuilder
import au.com.valrevan.widget.ToastHelper
import app.util3.KeyboardHelper
import com.google.android.material.appbar.AppBarLayout
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import mqui.compose.InputState as HelpTextStyle
import mqui.customview.MqInputTextField
import mqui.customview.MqStickyButton
import javax.inject.Inject
import androidx.recyclerview.widget.n
import androidx.recyclerview.widget.n1
import androidx.recyclerview.widget.F1
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import analytics2.trackScreen
import analytics2.createScreenViewData
import app.analytics4.ScreenView
import app.analytics5.MeltaTecComposeContext
import app.contact.error.ContactUpdateState
import app.transitions.PageTransitions
import app.ui.theme.Scaffold
import app.updatecontact.UpdateContactViewModel
import app.util2.isAtLeastAndroid13
import app.util3.ViewModelFactory2
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import com.valrevan.service.api.account.analytics.ProductComboType
import android.content.Intent
import java.io.Serializable

/**
 * Subclasses must fill presenter in injectDependencies, because onCreate reads it right after that
 * call and a still-unset lateinit would throw.
 */
abstract class UpdateContactActivity : BaseActivity(), ContactUpdateView {

  @Inject
  lateinit var presenter: EditModePresenter

  /**
   * Keeps the latest typed text, so setChatState can read inputSubject.value when returning to
   * edit, and a late subscriber of messageStream gets the current text at once; before the first
   * change the value is null.
   */
  private val inputSubject = BehaviorSubject.create<String>()
  /**
   * Handed to the presenter as mfaResult; unlike inputSubject it is not private, so code outside
   * this class can reach it.
   */
  val mfaResultsSubject = Gu.a_2.createDefault<MfaRequestResult>(MfaRequestResult.Pending)
  /**
   * These lookups are lazy, so none of these views may be touched before setContentView in
   * onCreate; the first access after that caches the view.
   */
  private val inputField: MqInputTextField by lazy {
    findViewById<MqInputTextField>(R.id.inputField)
  }
  private val primaryButton: MqStickyButton by lazy {
    findViewById<MqStickyButton>(R.id.primaryButton)
  }
  private val recyclerView: RecyclerView by lazy {
    findViewById<RecyclerView>(R.id.recyclerView)
  }
  private val appBarLayout: AppBarLayout by lazy {
    findViewById<AppBarLayout>(R.id.toolbarLayout)
  }

  /**
   * Nullable because setUpRecycler creates it in onCreate; the view methods below use !! and so
   * assume onCreate has run.
   */
  private var adapter: ItemAdapter? = null
  private var layoutManager: LinearLayoutManager? = null

  abstract fun injectDependencies()

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate and before onCreate reads presenter below.
    injectDependencies()
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_update_contact)
    // Must run before onResume, which registers the item click listener through adapter?. and
    // would silently skip it while adapter is null.
    setUpRecycler()

    getToolbar()?.apply {
      title = ""
      ContextCompat.getDrawable(this@UpdateContactActivity, R.drawable.ic_close)?.let { icon ->
        icon.setTint(
            ContextCompat.getColor(this@UpdateContactActivity, ThemeR.color.colorTokenLight))
        navigationIcon = icon
      }
      setNavigationOnClickListener {
        // The close icon does not finish the activity itself; the outcome is left to the
        // presenter's onConfirmClicked.
        presenter.onConfirmClicked()
      }
    }

    MeltaTecSdk.attachView(BcCustomAttribute.bc_update_email_textfield, inputField)
    primaryButton.setOnPrimaryButtonClickListener {
      handlePrimaryClick()
    }

    appBarLayout.setBackgroundResource(ThemeR.color.bottomNavigationBarColorToken)

    EdgeToEdgeHelper.applyColorRes(
        this,
        statusBarColorRes = ThemeR.color.bottomNavigationBarColorToken,
        navBarColorRes = ThemeR.color.bottomNavigationBarColorToken)

    // A missing "account_id" extra selects setEditMode(true), and any value selects false;
    // dismissDialog repeats the same check to pick its analytics screen.
    if (intent.getStringExtra("account_id") == null) {
      presenter.setEditMode(true)
    } else {
      presenter.setEditMode(false)
    }
  }

  override fun onPause() {
    super.onPause()
    // Undoes onResume: the presenter is detached and the same listeners are cleared, so none stays
    // active while paused or is doubled on the next onResume.
    presenter.onDetach()
    inputField.setOnTextValueChangedListener(null)
    adapter?.removeOnItemClickListener()
    recyclerView.n1(scrollListener)
  }

  override fun onResume() {
    super.onResume()
    presenter.onAttach(this)
    // Every text change is routed to onInputTextChanged until onPause clears the listener.
    inputField.setOnTextValueChangedListener(::onInputTextChanged)
    // A row click reports its position to onItemRemoved, and a toggle returns the presenter's
    // Boolean back to the adapter.
    adapter?.setOnItemClickListener(object : GroupHeaderClickAdapter() {
      override fun onClick(position: Int) {
        presenter.onItemRemoved(position)
      }

      override fun onToggle(toggleOn: Boolean, position: Int): Boolean {
        return presenter.onItemToggled(toggleOn, position)
      }
    })
    recyclerView.n(scrollListener)
  }

  /**
   * MVP::View
   */
  override fun showItems(itemList: ArrayList<BaseItem<*, *>>?) {
    // Throws NullPointerException if the list is null or onCreate has not created the adapter.
    adapter!!.update(itemList!!)
  }

  override fun updateItemMoved(
    items: List<BaseItem<*, *>>,
    previousPosition: Int,
    position: Int
  ) = adapter!!.updateItemMoved(items, previousPosition, position)

  override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) =
      adapter!!.updateItem(items, position)

  /**
   * Removes exactly one row at positionToRemove, with items as the new backing list.
   */
  override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionToRemove: Int) =
      adapter!!.removeItemRange(positionToRemove, 1, items)

  override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) =
      adapter!!.updateItemInserted(items, position)

  /**
   * super.onBackPressed is not called, so back only leaves the screen when the presenter calls
   * setDone.
   */
  override fun onBackPressed() = presenter.onBackPressed()

  override fun showSaving() {
    primaryButton.primaryEnabled = false
  }

  /**
   * Turns the button spinner off, while showContactList turns it on; neither touches
   * primaryEnabled.
   */
  override fun showRefresh() {
    primaryButton.primaryShowSpinner = false
  }

  override fun showContactList() {
    primaryButton.primaryShowSpinner = true
  }

  override fun showEmpty() {
    inputField.setInputText("")
  }

  override fun showContent() {
    KeyboardHelper.showKeyboard(this, inputField)
  }

  fun showError2(message: String) {
    showTitledErrorDialog(null, message)
  }

  /**
   * The getter returns the subject itself typed as Observable, so subscribers see each onNext from
   * onInputTextChanged.
   */
  override val messageStream: Observable<String>
    get() = inputSubject

  override val mfaResult: Gu.a_2<MfaRequestResult>
    get() = mfaResultsSubject

  override fun getActivity(): Activity = this

  /**
   * A non-blank message is shown as an error and blocks the button; null or blank hides the label
   * and re-enables it. Example: "Invalid email" gives ERROR, visible label, disabled; "  " gives
   * DEFAULT, hidden label, enabled.
   */
  override fun showHint(message: String?) {
    inputField.setHelpTextLabel(message)

    if (!message.isNullOrBlank()) {
      inputField.inputState = HelpTextStyle.ERROR
      inputField.setShowHelpTextLabel(true)
      primaryButton.primaryEnabled = false
    } else {
      inputField.inputState = HelpTextStyle.DEFAULT
      inputField.setShowHelpTextLabel(false)
      primaryButton.primaryEnabled = true
    }
  }

  /**
   * Only re-enables the button; the help label and input state are left as they are.
   */
  override fun hideHint() {
    primaryButton.primaryEnabled = true
  }

  override fun showSnackBarMessage(errorMessage: String?) {
    showSnackBar(errorMessage.orEmpty(), ToastHelper.ToastType.ERROR)
  }

  override fun setDone(done: Boolean) {
    // Only a done result sets RESULT_OK; otherwise no result is set and the caller receives the
    // default cancelled result.
    if (done) {
      setResult(Activity.RESULT_OK)
    }
    finish()
    activityLauncher.finishActivity(this)
  }

  override fun showTitle(title: String?) {
    getToolbar()?.title = title
  }

  override fun showSubtitle(hint: String?) {
    inputField.setLabelText(hint)
  }

  /**
   * Shows a fixed acknowledgement dialog rather than closing one; pressing OK dismisses it and
   * calls presenter.onCancelEditClicked.
   */
  override fun dismissDialog() {
    val dialog = createDialogBuilder(this)
    val view = LayoutInflater.from(this)
        .inflate(R.layout.dialog_alert_content, null, false).apply {
      findViewById<TextView>(R.id.textViewAlertMessageBody).text =
          getString(R.string.update_contact_dialog_message)
    }

    dialog.setView(view)
    dialog.setPositiveButton(R.string.ok) { d, _ ->
      d.dismiss()
      presenter.onCancelEditClicked()
    }
    MeltaTecSdk.attachView(BcCustomAttribute.bc_update_contact_details_button, view!!)
    // Not cancelable, so OK is the only way out and onCancelEditClicked always runs when the
    // dialog closes.
    dialog.setCancelable(false)
    dialog.create().show()

    // Chooses the primary-email or account-email acknowledgement screen with the same "account_id"
    // test as onCreate.
    if (intent?.getStringExtra("account_id") == null) {
      analytics.trackScreen(
          ScreenName.UPDATE_PRIMARY_EMAIL_ACKNOWLEDGEMENT.label)
      MeltaTecSdk.setContext(Screen.m_update_primary_email_acknowledgement)
    } else {
      analytics.trackScreen(
          ScreenName.UPDATE_ACCT_EMAIL_ACKNOWLEDGEMENT.label)
      MeltaTecSdk.setContext(Screen.m_update_acct_email_acknowledgement)
    }
  }

  override fun setChatState(state: EditState?) {
    // The transitions start for all three views before any visibility or label change below,
    // whatever the state, including null.
    inputField.beginSlideTransition(Gravity.START)
    recyclerView.beginSlideTransition(Gravity.END)
    primaryButton.beginAutoTransition()

    when (state) {
      EditState.STATE_EDIT -> {
        inputField.setVisibility(View.VISIBLE)
        recyclerView.setVisibility(View.INVISIBLE)
        primaryButton.primaryLabel = getString(R.string.next)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_next_button, primaryButton)
        primaryButton.primaryEnabled =
            !inputSubject.value.isNullOrEmpty() && inputField.getHelpTextLabel().isNullOrBlank()
      }
      EditState.STATE_CONFIRM -> {
        // In edit the list is INVISIBLE and keeps its space; in confirm the input is GONE and
        // frees its space.
        inputField.setVisibility(View.GONE)
        recyclerView.setVisibility(View.VISIBLE)
        recyclerView.F1(0)
        primaryButton.primaryLabel = getString(R.string.update)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_update_button, primaryButton)
      }
      // A null state changes nothing beyond the transitions already begun.
      null -> {}
    }
  }

  private fun setUpRecycler() {
    adapter = ItemAdapter()
    layoutManager = LinearLayoutManager(this).apply {
      P2(RecyclerView.VERTICAL)
    }

    recyclerView.apply {
      setLayoutManager(this@UpdateContactActivity.layoutManager)
      setAdapter(this@UpdateContactActivity.adapter)
      val animator = DefaultItemAnimator()
      animator.A(250L)
      animator.w(250L)
      animator.x(150L)
      setItemAnimator(animator)
    }
  }

  /**
   * Held as one field so onResume and onPause pass the same instance; canScrollVertically(-1) is
   * true whenever content lies above, so the app bar is selected except when the list is at its
   * top.
   */
  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      appBarLayout.isSelected = recyclerView.canScrollVertically(-1)
    }
  }

  /**
   * Each change publishes the text, clears the error look and disables the button; only showHint
   * with a blank message, hideHint or setChatState(STATE_EDIT) enables it again.
   */
  private fun onInputTextChanged(changedText: String) {
    inputSubject.onNext(changedText)
    inputField.setShowHelpTextLabel(false)
    inputField.inputState = HelpTextStyle.DEFAULT
    primaryButton.primaryEnabled = false
  }

  private fun handlePrimaryClick() {
    KeyboardHelper.hideKeyboard(this, inputField)
    // The keyboard is hidden first; what the primary button does in each state is left to
    // presenter.onSelectAllClicked.
    presenter.onSelectAllClicked()
  }

  companion object
}

/**
 * Subclasses must set updateContactViewModelFactory in setupDependencies, which onCreate calls
 * before it first reads viewModel.
 */
abstract class UpdateContactActivity3 : BaseActivity() {
    @Inject
    lateinit var updateContactViewModelFactory: ViewModelFactory2<UpdateContactViewModel>

    /**
     * The viewModels delegate is lazy and reads the factory only on first access, so injection has
     * to happen before that.
     */
    val viewModel by viewModels<UpdateContactViewModel> { updateContactViewModelFactory }

    // Closes this screen too when the launched screen finished with OK or the close code 9999.
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK, 9999 -> {
                // The launched screen's code is passed on to this activity's caller before
                // finishing; any other code leaves this screen open.
                setResult(result.resultCode)
                finish()
                // Passes 0 as the enter animation, so only the exit animation runs; the call is
                // deprecated on newer platform versions.
                @Suppress("DEPRECATION")
                overridePendingTransition(
                    0,
                    PageTransitions.EXIT_DEFAULT,
                )
            }
        }
    }

    abstract fun setupDependencies()

    @Composable
    private fun composeScreen() {
        // The State object, not its value, is passed down so each callback reads the value current
        // when it fires; collectAsState recomposes on each new contactState.
        val contactState = viewModel.contactState.collectAsState()
        Scaffold {
            composeForm(contactState)
        }

        // Emitted beside the Scaffold in each composition, with the view model's analyticsItems as
        // screen-view parameters.
        ScreenView(
            analytics = analytics,
            screenViewEvent = ScreenName.UPDATE_ACCOUNT_CONTACT_DETAILS.label.createScreenViewData(
                params = viewModel.analyticsItems,
            ),
        )

        MeltaTecComposeContext(
            contextName = Screen.m_profile_update_account_contact_details,
        )
    }

    @Composable
    private fun composeForm(contactState: State<ContactUpdateState>) {
        // Every callback below first records the click on the view model, then forwards to an
        // abstract hook.
        UpdateContactForm(
            contactState = contactState.currentState,
            onClose = {
                onCloseRequested()
            },
            onEmailSaved = { profile, accountId ->
                onProfileSaved(profile, accountId)
            },
            onEmailError = { title, message, contactJump ->
                onEmailError(contactState, title, message, contactJump)
            },
            onAddressSaved = { accountId, address ->
                onAddressSaved(contactState, accountId, address)
            },
            onAddressError = { title, contactJump ->
                onAddressError(contactState, title, contactJump)
            },
        )
    }

    private fun onAddressSaved(
        contactState: State<ContactUpdateState>,
        accountId: String,
        address: Address?,
    ) {
        // onMailingClick is recorded before the save, and both edit ids come from the state at the
        // moment of the click.
        viewModel.onMailingClick()
        saveAddress(
            accountId = accountId,
            address = address,
            profileAccountIdToEdit = contactState.currentState.accountToEditId,
            profileFacilityIdToEdit = contactState.currentState.facilityToEditId,
        )
    }

    private fun onAddressError(
        contactState: State<ContactUpdateState>,
        title: String,
        contactJump: UpdateContactViewModel.Jump.Error,
    ) {
        viewModel.onMailingClick()
        // Only DefaultState carries a productComboType; every other state passes null.
        val productComboType = when (val state = contactState.currentState) {
            is ContactUpdateState.DefaultState -> state.productComboType
            else -> null
        }
        // Address errors open live chat with no message and isEmail false; the email path differs
        // only in message, topic, screen name, isEmail and label.
        openLiveChat(
            title = title,
            message = null,
            jumpError = contactJump,
            screenName = ScreenName.UPDATE_ADDRESS_CONTACT_US.label,
            chatTopics = ChatTopics.UPDATE_ACCOUNT_MAILING_ADDRESS,
            livechatDorvenoProductOption = contactState.currentState.livechatDorvenoProductOption,
            livechatResourceId = contactState.currentState.livechatResourceId,
            isEmail = false,
            productComboType,
            additionalInfo = viewModel.mailingAnalyticsLabel,
        )
    }

    private fun onCloseRequested() {
        // Close and back both go through viewModel.onCloseClick with this activity.
        viewModel.onCloseClick(activity = this)
    }

    private fun onProfileSaved(profile: UserProfile?, accountId: String) {
        viewModel.onEmailClick()
        saveProfile(profile, accountId)
    }

    private fun onEmailError(
        contactState: State<ContactUpdateState>,
        title: String,
        message: String?,
        contactJump: UpdateContactViewModel.Jump.Error,
    ) {
        viewModel.onEmailClick()
        val productComboType = when (val state = contactState.currentState) {
            is ContactUpdateState.DefaultState -> state.productComboType
            else -> null
        }
        openLiveChat(
            title = title,
            message = message,
            jumpError = contactJump,
            screenName = ScreenName.UPDATE_EMAIL_CONTACT_US.label,
            chatTopics = ChatTopics.UPDATE_ACCOUNT_EMAIL_ADDRESS,
            livechatDorvenoProductOption = contactState.currentState.livechatDorvenoProductOption,
            livechatResourceId = contactState.currentState.livechatResourceId,
            isEmail = true,
            productComboType,
            additionalInfo = viewModel.emailAnalyticsLabel,
        )
    }

    abstract fun saveProfile(profile: UserProfile?, accountId: String)

    abstract fun saveAddress(
        accountId: String,
        address: Address?,
        profileAccountIdToEdit: String?,
        profileFacilityIdToEdit: String?,
    )

    abstract fun openLiveChat(
        title: String?,
        message: String?,
        jumpError: UpdateContactViewModel.Jump.Error,
        screenName: String,
        chatTopics: ChatTopics,
        livechatDorvenoProductOption: DorveNoHelpOption,
        livechatResourceId: String,
        isEmail: Boolean,
        productComboType: ProductComboType?,
        additionalInfo: String?,
    )

    /**
     * The private constructor lets only the nested data classes extend it, so the extra is always
     * AccountArg or FacilityArg; Serializable lets it travel as an intent extra.
     */
    abstract class ActivityArgs private constructor(
        open val accountToEditId: String?,
        open val facilityToEditId: String?,
        open val email: String,
    ) : Serializable {
        data class AccountArg(
            val title: String?,
            val accountId: String?,
            val accountName: String?,
            val accountDetails: AccountDetails?,
            val userProfile: UserProfile?,
            override val accountToEditId: String?,
            override val facilityToEditId: String?,
            val productComboType: ProductComboType?,
            val isLivechatSupported: Boolean,
            val account: Account?,
            override val email: String,
            val menuV2Enabled: Boolean,
        ) : ActivityArgs(accountToEditId, facilityToEditId, email)

        // Adds accountsList and facility over AccountArg's fields.
        data class FacilityArg(
            val title: String?,
            val accountId: String?,
            val accountName: String?,
            val accountsList: ArrayList<FacilitySubAccountModel>?,
            val accountDetails: AccountDetails?,
            val userProfile: UserProfile?,
            override val accountToEditId: String?,
            override val facilityToEditId: String?,
            val productComboType: ProductComboType?,
            val isLivechatSupported: Boolean,
            val account: Account?,
            val facility: Facility?,
            override val email: String,
            val menuV2Enabled: Boolean,
        ) : ActivityArgs(accountToEditId, facilityToEditId, email)
    }

    /**
     * Must be Serializable too, because FacilityArg carries a list of it inside the extra.
     */
    data class FacilitySubAccountModel(
        val accountId: String,
        val title: String,
        val accountNumber: String,
    ) : Serializable

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, as does setNavIconEnabled, so the factory exists before
        // viewModel is read.
        setupDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // API 33 and up use the typed overload; older versions cast with as?, so a missing or
        // other-typed extra becomes null rather than throwing.
        val extraArgs = if (isAtLeastAndroid13()) {
            intent.getSerializableExtra("EXTRA_ARGS", ActivityArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("EXTRA_ARGS") as? ActivityArgs
        }
        // Without args the view model is never bound and the form composes from its own initial
        // state.
        extraArgs?.also { args ->
            viewModel.bindUpdateContactArg(args)
        }
        setContent {
            composeScreen()
        }
    }

    override fun onBackPressed() {
        // Overrides back like the close button; super.onBackPressed is not called, so the view
        // model decides whether to leave.
        viewModel.onCloseClick(activity = this)
    }

    /**
     * Reads State.value; inside composition that subscribes to changes, while inside a callback it
     * returns the latest value.
     */
    private val State<ContactUpdateState>.currentState: ContactUpdateState
        get() = value

    companion object
}
