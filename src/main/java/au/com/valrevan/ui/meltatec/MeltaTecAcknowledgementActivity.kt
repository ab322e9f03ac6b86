/*
 * Shows an acknowledgement screen over a wallpaper background whose text carries a clickable
 * privacy policy link, and returns RESULT_OK with a "MeltaTecAcknowledgementGranted" extra set to
 * true when the user agrees. onCreate injects the presenter factory, inflates the layout, attaches
 * the agree button to MeltaTecSdk and records a screen view, and onResume sets the SDK's screen
 * context. Agreeing notifies the presenter before the result is set and the activity finishes.
 * Backing out tracks the press and leaves the result unset.
 */
package au.com.valrevan.ui.meltatec

import app.acknowledgement.MeltaTecAcknowledgementPresenter
import analytics2.trackScreenOnly
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import colors.ColorRes
import app.resources5.ResourceIds
import consent.MeltaTecComponent
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import intents.openLink
import javax.inject.Inject
import app.analytics4.ScreenName
import app.spans.KeywordClickableSpan
import app.spans.SpanUtils
import strings.StringIds
import app.ui.summary.SummaryViewBinding
import app.observers.ColorResolver
import tracing.ClickTracer
import app.wallpaper.WallpaperActivity

class MeltaTecAcknowledgementActivity : WallpaperActivity() {

    /**
     * Main summary binding
     */
    private lateinit var binding: SummaryViewBinding

    /**
     * ViewModels
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MeltaTecAcknowledgementPresenter>
    /**
     * Created lazily on first access, so injectDependencies must run before onAgreeClicked reads
     * it.
     */
    private val viewModel: MeltaTecAcknowledgementPresenter by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Hook up Dagger dependencies
     */
    private fun injectDependencies() {
        MeltaTecComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)
    }

    /**
     * On Agree clicked
     */
    private fun onAgreeClicked(view: View?) {
        // The try/finally pairs every onClickEnter with onClickExit, even if the presenter call
        // throws.
        ClickTracer.onClickEnter(view)
        try {
            viewModel.onAgreeClicked()
            // resolve to calling activity
            val returnIntent = Intent()
            // The caller reads this flag; leaving by back sets no result, so the caller gets
            // Android's default RESULT_CANCELED.
            returnIntent.putExtra("MeltaTecAcknowledgementGranted", true)
            setResult(RESULT_OK, returnIntent)
            finish()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Link text clicked
     */
    private fun openPrivacyPolicy(param: String) {
        // open up the privacy policy web page
        val privacyPolicyUrl = "https://www.bank.example/privacy-and-cookies.html"
        // The span's keyword argument is ignored; every tap opens the same fixed page.
        openLink(privacyPolicyUrl)
    }

    /**
     * Back pressed called
     */
    override fun onBackPressed() {
        // Tracking runs before super, which finishes the activity.
        trackBackPressed()
        // call default implementation
        super.onBackPressed()
    }

    /**
     * Main inflation
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // inject
        injectDependencies()
        // Injection comes before super.onCreate so the factory is ready before anything reads
        // viewModel.
        super.onCreate(savedInstanceState)
        // build
        binding = SummaryViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // MeltaTec Integration
        MeltaTecSdk.attachView(BcCustomAttribute.bc_onboarding_permission_use_button, binding.btnAgree)

        // button
        binding.btnAgree.setOnPrimaryButtonClickListener {
            onAgreeClicked(it)
        }

        // Build a clickable span using provided string resources
        val operatingCountryClickableSpan = KeywordClickableSpan(
            color = ColorResolver.getColor(this, ColorRes.linkColor),
            word = resources.getString(ResourceIds.privacyPolicyLinkText),
            onClickTextSpan = { openPrivacyPolicy(it) },
            false
        )

        // Apply the clickable span to the text view
        binding.titleText.text = SpanUtils.applySpans(
            string = resources.getString(StringIds.acknowledgementText),
            operatingCountryClickableSpan
        )
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        // Recorded once per creation, not on each resume.
        analytics.trackScreenOnly(ScreenName.MELTATEC_ACKNOWLEDGEMENT.label)
    }

    /**
     * On Resume
     */
    override fun onResume() {
        // Runs on each resume, so the SDK context is set again after returning from the opened
        // privacy page.
        super.onResume()
        // MeltaTec Integration
        MeltaTecSdk.setContext(Screen.fraud_disclosure)
    }

    /**
     * Set wallpaper background image
     */
    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        // The blurred bitmap becomes the window background as given; imageId is not used.
        window.setBackgroundDrawable(BitmapDrawable(resources, bitmap))
    }

    companion object
}
