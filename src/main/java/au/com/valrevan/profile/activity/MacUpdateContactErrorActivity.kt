/*
 * Contact-update error screen: createIntent turns an error mode into one of four
 * ContactErrorDestination variants and stores it under EXTRA_ARGS. navigateToLiveChat reads that
 * value back to decide between a contextual chat and a web page. Dependencies are injected through
 * UpdateContactErrorComponent in initialize, and the chat launcher is built in onCreate from the
 * injected navigator and the inherited activityLauncher. The address-change and help links are
 * string resources opened in whatever app handles ACTION_VIEW for them.
 */
package au.com.valrevan.profile.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.util3.getAppComponent
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import com.valrevan.service.api.account.analytics.ProductComboType
import app.inject2.UpdateContactErrorComponent
import app.intents2.IntentNavigator
import app.profile2.ContactErrorBaseActivity
import app.profile2.ContactErrorBaseActivity.ContactErrorOption
import app.profile2.ContactErrorDestination
import app.profile2.ContactMethod
import app.core.FeatureFlags
import app.resources5.ResourceIds
import javax.inject.Inject

class MacUpdateContactErrorActivity : ContactErrorBaseActivity() {

    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var appConfig: FeatureFlags

    /**
     * Null until onCreate runs; the safe call in navigateToLiveChat skips the chat while it is
     * unset.
     */
    private var presenter: ChatLauncher? = null

    /**
     * The resource id names a string holding the address, which is parsed as a Uri and opened with
     * ACTION_VIEW.
     */
    private fun openUrl(textLink: Int) {
        val openTC = getString(textLink)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(openTC)
        startActivity(intent)
    }

    override fun initialize() {
        UpdateContactErrorComponent
            .builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built after super.onCreate; because appNav is lateinit, this line throws if injection
        // through initialize has not happened by then.
        presenter = MiawChatLauncher(appNav, activityLauncher, this)
    }

    override fun navigateToChangeAddress() {
        openUrl(ResourceIds.changeAddressUrl)
    }

    override fun navigateToLiveChat() {
        // The help centre card also lands here; only a live chat destination starts a chat.
        val args = intent.getSerializableExtra("EXTRA_ARGS") as? ContactErrorDestination.LiveChat
            ?: return openUrl(ResourceIds.liveChatUrl)
        // Example: MacProfileActivityV2.hideKeyboard sends LIVE_CHAT with the home-address topic
        // and product option, so the cast above succeeds and these values are used. Its openScreen
        // sends HELP_CENTRE instead, so the cast yields null and the live chat URL opens instead.
        presenter?.startContextualChat(
            DorveNoProperties(args.screenName, args.livechatResourceId, args.chatTopics, args.livechatDorvenoProductOption),
            by = ChatLauncher.ChatEntryPoint.UPDATE_CONTACT_ADDRESS_ERROR
        )
    }

    companion object {
        fun createIntent(
            context: Context,
            title: String?,
            errorMode: ContactErrorOption,
            screenType: ContactMethod,
            message: String? = null,
            screenName: String = "",
            chatTopics: ChatTopics = ChatTopics.EMPTY,
            livechatDorvenoProductOption: DorveNoHelpOption = DorveNoHelpOption.EMPTY,
            livechatResourceId: String = "",
            productComboType: ProductComboType? = null,
            additionalInfo: String? = null
        ): Intent {
            val intent = Intent(context, MacUpdateContactErrorActivity::class.java)

            // Every branch copies the same four shared fields, and a null title becomes an empty
            // title. Only the branch's own constructor decides which other parameters survive; for
            // example, message is kept only for ERROR_MESSAGE and the chat values only for
            // LIVE_CHAT.
            when (errorMode) {

                ContactErrorOption.HELP_CENTRE -> {
                    intent.putExtra(
                        "EXTRA_ARGS",
                        ContactErrorDestination
                            .HelpCentre(screenType)
                            .apply {
                                this.title = title ?: ""
                                this.screenName = screenName
                                this.productComboType = productComboType
                                this.additionalInfo = additionalInfo
                            }
                    )
                }

                ContactErrorOption.ERROR_MESSAGE -> {
                    intent.putExtra(
                        "EXTRA_ARGS",
                        ContactErrorDestination
                            .ErrorMessage(message ?: "", screenType)
                            .apply {
                                this.title = title ?: ""
                                this.screenName = screenName
                                this.productComboType = productComboType
                                this.additionalInfo = additionalInfo
                            }
                    )
                }

                ContactErrorOption.LIVE_CHAT -> {
                    intent.putExtra(
                        "EXTRA_ARGS",
                        ContactErrorDestination
                            .LiveChat(chatTopics, livechatDorvenoProductOption, livechatResourceId, screenType)
                            .apply {
                                this.title = title ?: ""
                                this.screenName = screenName
                                this.productComboType = productComboType
                                this.additionalInfo = additionalInfo
                            }
                    )
                }

                // MailingScreen is used without a constructor call, so these assignments set
                // fields on the same instance every time, overwriting whatever a previous call
                // stored there.
                ContactErrorOption.CHANGE_ADDRESS_FORM -> {
                    intent.putExtra(
                        "EXTRA_ARGS",
                        ContactErrorDestination
                            .MailingScreen
                            .apply {
                                this.title = title ?: ""
                                this.screenName = screenName
                                this.productComboType = productComboType
                                this.additionalInfo = additionalInfo
                            }
                    )
                }
            }

            return intent
        }
    }
}
