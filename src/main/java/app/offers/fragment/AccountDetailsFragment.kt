/*
 * Shows the result screen after a new account is opened: the account-details argument set in
 * newInstance is read on each resume, passed to the presenter and used to pick analytics screen
 * names. The presenter then calls back through the AccountDetailsView methods, mainly renderState,
 * which picks a banner, fills in the account text and sets up the nickname, notification and
 * action-button controls. The presenter is attached in onResume and detached in onPause, so its
 * callbacks only arrive while the fragment is resumed. Its saved state goes out in
 * onSaveInstanceState and comes back in onViewCreated, which runs before the first onResume.
 */
package app.offers.fragment

import app.accountdetails2.NewAccountPresenter
import analytics2.Analytics
import analytics2.trackScreenWithSubName
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import au.com.valrevan.banking.offers.view.activity.OffersActivity
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.utils.spannable.TextStyleSpan
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import app.sheet.TextEditBottomSheetListener
import app.sheet.TextEditBottomSheetManager
import app.observers.ColorResolver
import app.core.FeatureFlags
import textutil.fromHtml
import ui.binding.AccountDetailsBinding

import app.intents2.AppNavigator
import app.intents2.IntentNavigator
import offers.R
import app.analytics4.ScreenName
import app.util2.isAtLeastAndroid13
import app.spans.KeywordClickableSpan
import app.spans.SpanUtils
import theme.ColorRes
import app.analytics5.Screen
import tracking.ScreenContextTracker
import app.offers.ui.AccountDetailsView
import app.util3.setVisibleOrInvisible
import java.util.Locale
import javax.inject.Inject

class AccountDetailsFragment : BaseFragment(), AccountDetailsView {

    companion object {

        const val DEFAULT_SPACING = 8

        private val OFFSETS = arrayOf(0, 40, 260)

        /**
         * Builds the fragment with the details stored under "ACCOUNT_DATA", the same key onResume
         * reads. A null value is allowed, and onResume then skips the presenter and analytics
         * calls.
         */
        fun newInstance(newAccountDetails: NewAccountDetails?): AccountDetailsFragment {
            return AccountDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ACCOUNT_DATA", newAccountDetails)
                }
            }
        }
    }

    /**
     * Set in onCreateView, so it must not be read before the view is created or the lateinit
     * access throws.
     */
    private lateinit var binding: AccountDetailsBinding

    @Inject
    lateinit var appNavigator: IntentNavigator

    @Inject
    lateinit var macAppNavigator: AppNavigator

    @Inject
    lateinit var presenter: NewAccountPresenter

    @Inject
    lateinit var contentHelper: FeatureFlags

    @Inject
    lateinit var analytics: Analytics

    /**
     * Injection runs before the base class attach logic, so the injected fields are already set by
     * the time that logic runs. The cast requires the host activity to be an OffersActivity.
     */
    override fun onAttachToContext(context: Context) {
        inject(context)
        super.onAttachToContext(context)
    }

    fun inject(context: Context) {
        (context as OffersActivity).component.injectOffersHomeFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountDetailsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Detaching here pairs with onAttach at the end of onResume, so the presenter never holds the
     * view while it is paused.
     */
    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so the presenter gets the details again
        // and the screen is tracked again each time.
        arguments?.let { args ->

            val newAccountDetails : NewAccountDetails? =
                if (isAtLeastAndroid13()) args.getSerializable("ACCOUNT_DATA", NewAccountDetails::class.java)
                else args.getSerializable("ACCOUNT_DATA") as? NewAccountDetails

            // The product id is matched without regard to case, because both sides are lowercased
            // with Locale.ROOT. A null id matches no branch, so nothing is tracked for it.
            newAccountDetails?.let {
                presenter.onNewAccountDetails(it)
                when (it.productId?.lowercase(Locale.ROOT)) {
                    "SV001MBLSAV001".lowercase(Locale.ROOT) -> {
                        analytics.trackScreenWithSubName(ScreenName.OPEN_SAVINGS_ACKNOWLEDGEMENT.label)
                        ScreenContextTracker.setContext(Screen.m_open_acct_savings_acknowledgement)
                    }
                    "OF001MBLOFF001".lowercase(Locale.ROOT) -> {
                        analytics.trackScreenWithSubName(ScreenName.OPEN_OFFSET_ACKNOWLEDGEMENT.label)
                        ScreenContextTracker.setContext(Screen.m_open_acct_offset_acknowledgement)
                    }
                    "TX001MBLPLT001".lowercase(Locale.ROOT) -> {
                        analytics.trackScreenWithSubName(ScreenName.OPEN_TRANS_ACKNOWLEDGEMENT.label)
                        ScreenContextTracker.setContext(Screen.m_open_trans_acknowledgement)
                    }
                    "BS001MBLBSA001".lowercase(Locale.ROOT) -> {
                        // Nothing implemented
                    }
                    "TD001MBLTDA001".lowercase(Locale.ROOT) -> {
                        analytics.trackScreenWithSubName(ScreenName.OPEN_TD_ACKNOWLEDGEMENT.label)
                        ScreenContextTracker.setContext(Screen.m_td_acknowledgement)
                    }
                }
            }
        }
        // Attached after onNewAccountDetails, so the presenter already has the details when it
        // starts calling back.
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the bottom of the content by the system insets so the action buttons are not hidden
        // behind the navigation bar.
        binding.layoutContent.applyInsetsPadding(bottom = true)
        binding.btnEditNickName.setOnClickListener { presenter.onNext() }
        binding.notificationSwitch.setOnCheckedChangeListener { _, checked -> presenter.onCheckedChanged(checked) }
        binding.btnDetails.setOnClickListener { presenter.onCancel() }
        (context as LottieColorUpdater).updateColors(binding.lottieBanner, "animation/offers/savings_success.json")
        // A null bundle on first creation is passed through; the presenter decides what restoring
        // means.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun startActivityFromIntent(intent: Intent) {
        activityLauncher.startActivity(activity as BaseActivity, intent)
    }

    /**
     * Shows the same nickname sheet as showEditNicknameDialog.
     */
    fun showEditNicknameDialogFromView(oldText: String, editNicknameSubtitle: String) =
            showEditNicknameDialog(oldText, editNicknameSubtitle)

    override fun showSnackbar(text: String?) {
        val clipboard = ColorResolver.getService(requireContext(), ClipboardManager::class.java)
        val clip = android.content.ClipData.newPlainText("", text)
        clipboard?.setPrimaryClip(clip)
    }

    /**
     * Every snack bar from this fragment uses snackBarOffset so it sits above the action buttons.
     * Only the toast type changes between success and error.
     */
    override fun showMessage(message: String) = showSnackBar(
        message = message,
        type = ToastHelper.ToastType.SUCCESS,
        offset = snackBarOffset
    )

    fun showSuccessMessage() = showSnackBar(
        message = getResourceString(R.string.offers_text_success),
        type = ToastHelper.ToastType.SUCCESS,
        offset = snackBarOffset
    )

    override fun showErrorMessage(message: String) = showSnackBar(
        message = message,
        type = ToastHelper.ToastType.ERROR,
        offset = snackBarOffset
    )

    /**
     * Dismisses whatever nickname sheet the manager is currently showing, without needing the
     * instance created in showEditNicknameDialog.
     */
    override fun dismissEditNickname() = TextEditBottomSheetManager.dismissExisting(activity as AppCompatActivity)

    override fun renderState(uiState: AccountDetailsView.UiState) = uiState.run {
        val contentView = binding.layoutContent
        // Animates the change only when the content is already on screen, so the first render
        // appears without a transition.
        if (contentView.visibility == View.VISIBLE) beginAutoTransition(binding.root, 300)
        binding.statusSection.root.setVisibleOrInvisible(
                isVisible = showProgressBar
        )

        // Content is shown only when both the account number and the title are non-blank. For
        // example, a title with a blank number takes the else branch, and the content goes
        // invisible but keeps its layout space.
        if (formattedBsbAndAccountNumber?.isNotBlank() == true &&
                title?.isNotBlank() == true) {
            contentView.setVisible()
            binding.layoutAccountDetails.setVisibleOrInvisible(isVisible = showAccountDetails)

            // The types are checked in order and the first match wins. A TRANSACTION account with
            // isNtb true matches nothing and gets the default tick banner.
            if (accountType == AccountType.CMA) {
                showCmaBanner()
            } else if (accountType == AccountType.SAVINGS) {
                showSavingsBanner()
            } else if (accountType == AccountType.BOS) {
                showBosBanner()
            } else if (accountType == AccountType.OFFSET) {
                showOffsetBanner()
            }
            else if (accountType == AccountType.TERM_DEPOSIT) {
                showTermDepositBanner()
            }
            else if (accountType == AccountType.TRANSACTION &&
                    !isNtb) {
                showTransactionBanner()
            } else {
                showDefaultBanner()
            }

            binding.txtTitle.text = title
            binding.txtBsbAccountNumber.text = formattedBsbAndAccountNumber
            binding.txtNickname.text = editNickNameText?.fromHtml()
            binding.btnEditNickName.setVisibleOrInvisible(
                    isVisible = showEditNickNameButton,
                    invisibleState = View.INVISIBLE
            )
            binding.notificationSwitch.isChecked = isNotificationEnabled
            // The switch and its progress bar swap places: while showNotificationProgressBar is
            // true the switch is invisible but keeps its space, so the row does not shift.
            binding.notificationSwitch.setVisibleOrInvisible(
                    isVisible = showNotificationProgressBar.not(),
                    invisibleState = View.INVISIBLE
            )
            binding.notificationProgressBar.setVisibleOrInvisible(
                    isVisible = showNotificationProgressBar
            )
            binding.imgIconNotifications.setVisibleOrInvisible(
                    isVisible = isNotificationEnabled,
                    invisibleState = View.INVISIBLE
            )
            binding.txtNotifications.setVisibleOrInvisible(
                    isVisible = notificationText != null
            )
            // The text is styled only when present. A null text leaves whatever the view held
            // before, but the view itself is hidden by the line above.
            notificationText?.let { bindNotificationsText(it) }

            // With the transfer option there are two buttons: submit goes to the presenter and
            // done opens the dashboard. Without it, a single primary button labelled done opens
            // the dashboard and the secondary button is hidden.
            if (showTransferButton) {
                binding.statusActions.primaryVisible = true
                binding.statusActions.primaryLabel = getString(R.string.offers_btn_text_submit)
                binding.statusActions.setOnPrimaryButtonClickListener { presenter.onSubmit() }
                binding.statusActions.secondaryVisible = true
                binding.statusActions.secondaryLabel = getString(R.string.offers_btn_text_done)
                binding.statusActions.setOnSecondaryButtonClickListener { navigateToMacApp() }
            } else {
                binding.statusActions.primaryVisible = true
                binding.statusActions.secondaryVisible = false
                binding.statusActions.primaryLabel = getString(R.string.offers_btn_text_done)
                binding.statusActions.setOnPrimaryButtonClickListener { navigateToMacApp() }
            }

            binding.layoutNotifications.setVisibleOrInvisible(isVisible = showNotificationsSection)

        } else {
            contentView.setInvisible()
        }
    }

    /**
     * Opens the connected-devices intent through the shared activity launcher. It is triggered
     * only by the keyword link in the notifications text.
     */
    private fun navigateToAppNavigator() = activityLauncher.startActivity(
        requireBaseActivity,
        appNavigator.openConnectedDevices()
    )

    fun navigateToMacApp() {
        macAppNavigator.openDashboard(requireBaseActivity)
    }

    /**
     * Each show…Banner method hides the banner views it lists and shows one of them. The view that
     * ends up visible tells which account type was rendered.
     */
    private fun showCmaBanner() {
        binding.imgBanner.setGone()
        binding.imgBannerBos.setGone()
        binding.imgBannerOffset.setGone()
        binding.imgBannerTermDeposit.setGone()
        binding.imgBannerCma.setVisible()
        binding.lottieBanner.setGone()
        binding.imgBannerSavings.setGone()
        binding.imgTick.setGone()
    }

    private fun showSavingsBanner() {
        binding.imgBanner.setGone()
        binding.imgBannerBos.setGone()
        binding.imgBannerOffset.setGone()
        binding.imgBannerTermDeposit.setGone()
        binding.imgBannerCma.setGone()
        binding.imgTick.setGone()
        binding.lottieBanner.setGone()
        binding.imgBannerSavings.setVisible()
    }

    private fun showOffsetBanner() {
        binding.imgBanner.setGone()
        binding.imgBannerBos.setGone()
        // The offset and term-deposit banners set their image each time before showing it.
        binding.imgBannerOffset.setImageResource(R.drawable.offset_account_logo)
        binding.imgBannerTermDeposit.setGone()
        binding.imgBannerOffset.setVisible()
        binding.imgBannerCma.setGone()
        binding.lottieBanner.setGone()
        binding.imgBannerSavings.setGone()
        binding.imgTick.setGone()
    }

    private fun showTermDepositBanner() {
        binding.imgBanner.setGone()
        binding.imgBannerTermDeposit.setImageResource(R.drawable.td_account_logo)
        binding.imgBannerTermDeposit.setVisible()
        binding.imgBannerOffset.setGone()
        binding.imgBannerCma.setGone()
        binding.lottieBanner.setGone()
        binding.imgBannerSavings.setGone()
        binding.imgTick.setGone()
    }

    private fun showTransactionBanner() {
        // The transaction banner reuses the generic imgBanner view with its own image. The default
        // banner leaves that view gone and shows the tick instead.
        binding.imgBanner.setImageResource(R.drawable.platinum_transaction)
        binding.imgBanner.setVisible()
        binding.imgBannerBos.setGone()
        binding.imgBannerOffset.setGone()
        binding.imgBannerCma.setGone()
        binding.lottieBanner.setGone()
        binding.imgBannerSavings.setGone()
        binding.imgTick.setGone()
    }

    private fun showDefaultBanner() {
        binding.imgBanner.setGone()
        binding.imgBannerBos.setGone()
        binding.imgBannerOffset.setGone()
        binding.imgBannerTermDeposit.setGone()
        binding.imgBannerCma.setGone()
        binding.lottieBanner.setGone()
        binding.imgBannerSavings.setGone()
        binding.imgTick.setVisible()
    }

    private fun showBosBanner() {
        binding.imgBanner.setGone()
        binding.imgBannerBos.setVisible()
        binding.imgBannerOffset.setGone()
        binding.imgBannerTermDeposit.setGone()
        binding.imgBannerCma.setGone()
        binding.lottieBanner.setGone()
        binding.imgBannerSavings.setGone()
        binding.imgTick.setGone()
    }

    // Keeps snack bars above the bottom action buttons
    private val snackBarOffset: Int
        get() = binding.statusActions.height + resources.getDimensionPixelOffset(R.dimen.spacing_small)

    /**
     * LinkMovementMethod is needed for the clickable span to receive taps. Both spans target the
     * same keyword from offers_text: the first makes it a colored, non-underlined link to
     * connected devices, and the second applies the medium text appearance.
     */
    private fun bindNotificationsText(text: String) {
        binding.txtNotifications.movementMethod = LinkMovementMethod.getInstance()
        val textSpan1 = KeywordClickableSpan(
                color = ColorResolver.resolveColor(requireContext(), ColorRes.LINK_ACCENT),
                word = getResources().getString(R.string.offers_text),
                onClickTextSpan = KeywordClickableSpan.OnKeywordClickListener { navigateToAppNavigator() },
                isUnderline = false

        )

        val textSpan2 = TextStyleSpan(
          requireContext(),
          android.R.style.TextAppearance_Medium,
          getResources().getString(R.string.offers_text)
        )

        val spannableText = SpanUtils.applySpans(text, textSpan1, textSpan2)
        binding.txtNotifications.text = spannableText
    }

    /**
     * The entered nickname is limited to 30 characters. On submit, the sheet is dismissed before
     * the presenter gets the new text, so any later render happens with the sheet already closed.
     */
    override fun showEditNicknameDialog(oldText: String, editNicknameSubtitle: String) {
        val bottomSheet = TextEditBottomSheetManager()
        bottomSheet.show(activity as AppCompatActivity,
                title = getResourceString(R.string.offers_commontextview_Label_OptionalNickname),
                subtitle = editNicknameSubtitle,
                oldText = oldText,
                textMaxLength = 30,
                textEditBottomSheetListener = object : TextEditBottomSheetListener {
                    override fun onTextSubmitted(text: String) {

                        bottomSheet.dismiss()
                        presenter.onNicknameChanged(text) //Text update done here
                    }
                })
    }
}
