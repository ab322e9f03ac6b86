/*
 * Shows the wealth options for one account as a list and as bottom sheets, driven by a
 * WealthOptionSheetPresenter that is built from the Account in the launch intent. createIntent
 * stores that account with two mode flags, and onCreate injects the presenter before anything else
 * because injection needs the account. In nickname mode, onCreate also opens the nickname dialog
 * straight away. The presenter is attached in loadContent and detached in stopObserving. While
 * attached, it calls back through the view methods to dial, email, open contact-error or address
 * screens, or show an options sheet, and list and sheet selections return to it by index.
 */
package au.com.valrevan.banking.wealth.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Wb
import androidx.fragment.app.jd
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.view.ServiceHelpView
import app.calrivan.UpdateNicknameDialogFragment
import app.analytics4.ScreenName
import app.colors.ColorRes
import app.profile2.ContactErrorBaseActivity
import app.profile2.ContactMethod
import app.resources5.ResourceIds
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.sheet.ListConfig
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent
import app.wealth.inject.DetailsComponent
import app.wealth.inject.ProfilePresenterFactory
import app.wealth.presenter.WealthOptionSheetPresenter
import au.com.valrevan.banking.wealth.view.OnWealthDetailsClickListenerItem
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.profile.activity.MacEditAddressActivity
import au.com.valrevan.profile.activity.MacUpdateContactErrorActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.view.ListBaseActivity
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import com.valrevan.service.api.account.analytics.ProductComboType
import intents.dialPhone
import intents.sendEmail
import javax.inject.Inject
import app.core.applyColorRes as applySystemBarColors

class DetailsActivity : ListBaseActivity(), ServiceHelpView, UpdateNicknameDialogFragment.NicknameDialogListener {

    @Inject lateinit var presenter: WealthOptionSheetPresenter

    companion object IntentFactory {

        private const val EXTRA_ACCOUNT = "account"
        private const val EXTRA_NICK_NAME = "for_nick_name"
        private const val EXTRA_ADVISOR_DETAILS = "for_advisor_details"

        /**
         * Both flags are read back with getBoolean, so a caller that leaves one out gets false.
         * The account travels as a Serializable and is required by injectDependencies, so an
         * intent without it fails at onCreate.
         */
        fun createIntent(
            context: Context,
            account: Account,
            forNickName: Boolean,
            forAdvisorDetails: Boolean
        ): Intent {
            val extras = Bundle().apply {
                putSerializable(EXTRA_ACCOUNT, account)
                putBoolean(EXTRA_NICK_NAME, forNickName)
                putBoolean(EXTRA_ADVISOR_DETAILS, forAdvisorDetails)
            }
            return Intent(context, DetailsActivity::class.java).apply { putExtras(extras) }
        }
    }

    /**
     * Scroll requests are honoured only in advisor-details mode and are otherwise ignored. The
     * safe cast also makes this a no-op if the list does not use a LinearLayoutManager. An offset
     * of 0 pins the requested item to the top edge.
     */
    override fun scrollToPosition(position: Int) {
        intent.extras?.let {
            if (isForAdvisorDetails(it)) {
                (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    override fun callPhoneNumber(phoneNumber: String) {
        dialPhone(phoneNumber)
    }

    override fun emailAdviser(adviserEmail: String) {
        // The block handed to sendEmail runs retryAccount, which asks the presenter to reload its
        // options.
        sendEmail(adviserEmail) {
            retryAccount()
        }
    }

    override fun showProgressBar() {
        showEmptyMessage()
    }

    override fun loadContent() {
        presenter.onAttach(this)
    }

    override fun startObserving() {
        // Only the adapter position is passed on, so the presenter's option list must stay in the
        // same order as the adapter's items.
        adapter.setOnItemClickListener(
            object : OnWealthDetailsClickListenerItem() {
                override fun onClick(position: Int) {
                    presenter.onClick(position)
                }
            }
        )
    }

    override fun stopObserving() {
        presenter.onDetach()
    }

    override fun onRefresh() {
        presenter.onSheetClosed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the lateinit presenter is already set. It
        // throws if the extras or the account are missing, so a malformed intent fails here
        // instead of later.
        injectDependencies()
        super.onCreate(savedInstanceState)
        applySystemBarColors(ColorRes.details_system_bars, ColorRes.details_system_bars)
        (intent.extras ?: throw IllegalArgumentException("extras can not be null")).let { bundle ->
            if (isForNickName(bundle)) {
                // injectDependencies has already required the account, so this throw only guards
                // against the nickname branch reading a null account. Without the nickname flag,
                // no dialog opens at start.
                getAccountFromExtras(bundle)?.let(::showAccountDetails)
                    ?: throw IllegalArgumentException("Account can not be null")
            }
        }
    }

    private fun isForNickName(bundle: Bundle): Boolean = bundle.getBoolean(EXTRA_NICK_NAME)

    private fun isForAdvisorDetails(bundle: Bundle): Boolean = bundle.getBoolean(EXTRA_ADVISOR_DETAILS)

    /**
     * A missing key throws. On the pre-Android 13 path, a value of another type becomes null
     * through the safe cast, and callers then reject it.
     */
    private fun getAccountFromExtras(bundle: Bundle): Account? =
        if (bundle.containsKey(EXTRA_ACCOUNT)) {
            // The typed getSerializable overload only exists on newer platform versions.
            if (isAtLeastAndroid13()) {
                bundle.getSerializable(EXTRA_ACCOUNT, Account::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(EXTRA_ACCOUNT) as? Account
            }
        } else {
            throw IllegalArgumentException("You must use newInstanceTo() to create this activity")
        }

    private fun injectDependencies() {
        intent.extras?.let { extras ->
            val account = requireNotNull(getAccountFromExtras(extras)) {
                "Account can not be null"
            }
            // The account is fixed into the presenter's factory here, so the presenter serves only
            // this one account for the activity's lifetime.
            DetailsComponent.builder()
                .appComponent(getAppComponent())
                .wealthModule(ProfilePresenterFactory(account))
                .build()
                .inject(this)
        } ?: throw IllegalArgumentException("extras can not be null")
    }

    override fun openDorveNoHelp(
        resourceId: String,
        dorveNoHelpOption: DorveNoHelpOption,
        productComboType: ProductComboType?
    ) {
        // The live-chat variant carries the resource id, the chosen option, an analytics screen
        // name and a chat topic. The help-centre variant below carries only the product combo
        // type.
        val intent = MacUpdateContactErrorActivity.createIntent(
            this,
            title = getString(ResourceIds.update_mailing_address),
            errorMode = ContactErrorBaseActivity.ContactErrorOption.LIVE_CHAT,
            screenType = ContactMethod.MAILING,
            screenName = ScreenName.UPDATE_ADDRESS_CONTACT_US.label,
            chatTopics = ChatTopics.UPDATE_ACCOUNT_MAILING_ADDRESS,
            livechatDorvenoProductOption = dorveNoHelpOption,
            livechatResourceId = resourceId,
            productComboType = productComboType,
            additionalInfo = "Live chat,Account",
        )
        activityLauncher.launch(this, intent)
    }

    override fun openProductCombo(productComboType: ProductComboType?) {
        val intent = MacUpdateContactErrorActivity.createIntent(
            this,
            title = getString(ResourceIds.update_mailing_address),
            errorMode = ContactErrorBaseActivity.ContactErrorOption.HELP_CENTRE,
            screenType = ContactMethod.MAILING,
            productComboType = productComboType,
            additionalInfo = "Help centre",
        )
        activityLauncher.launch(this, intent)
    }

    override fun showOptionsSheet(sheetTitle: Int, sheetModelList: ArrayList<ListConfig>) {
        val controller = BottomSheetController()
        // Each ListConfig becomes a sheet item whose id is its list index, so onSheetSelected can
        // index straight back into sheetModelList. For example, the third config gets id 2, and
        // selecting it passes sheetModelList[2] to the presenter.
        controller.show(
            this,
            getResourceString(sheetTitle),
            sheetModelList = sheetModelList.mapIndexed { index, listConfig ->
                BaseBottomSheetItem(index, listConfig.viewTypeId, enabled = listConfig.enabled)
            },
            onItemClickListener = object : DefaultItemClickListener() {
                override fun onSheetSelected(sheetId: Int) {
                    // The sheet is dismissed before the presenter hears of the choice, so whatever
                    // the presenter opens next is not covered by it.
                    controller.dismissSheet()
                    val sheetItemSelected = sheetModelList[sheetId]
                    presenter.setSheetModel(sheetItemSelected)
                }
            }
        )
    }

    override fun openAddressForm(accountId: String, address: Address?) {
        val intent = MacEditAddressActivity.createAccountIntent(
            this,
            accountId,
            address,
        )
        activityLauncher.launch(this, intent)
    }

    override fun showAccountDetails(account: Account) {
        UpdateNicknameDialogFragment
            .newInstance(account)
            .apply { Wb(true) }
            .jd(supportFragmentManager, "update nickname")
    }

    /**
     * Loads are ignored here. Only onAccountUpdated forwards a changed account, which it passes to
     * the presenter's onAccountLoaded.
     */
    override fun onAccountLoaded(account: Account) = Unit

    override fun onAccountUpdated(account: Account) {
        presenter.onAccountLoaded(account)
    }

    override fun hideSwipeRefreshLayout() {
        hideProgress()
    }

    private fun retryAccount() {
        presenter.loadOptions()
    }
}
