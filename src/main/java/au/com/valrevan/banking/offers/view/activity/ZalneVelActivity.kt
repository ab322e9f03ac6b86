/*
 * Runs a form in which the user enters a TFN or picks an exemption, and returns the answer to the
 * activity that started it. The caller builds the start intent with createIntent, and reads the
 * answer back with getResult. In onCreate the activity reads TfnProperties from that intent and
 * builds a ZalneVelComponent from them. The component injects an OfferFormPresenter, and the
 * activity then inflates the layout and adds a TfnExemptionFragment. Clicks, text edits and
 * fragment callbacks all go to the presenter. The presenter is attached only between onResume and
 * onPause, and it answers through the TaxExemptionView methods, which switch layouts, set texts or
 * finish the activity with a result.
 */
package au.com.valrevan.banking.offers.view.activity

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import au.com.valrevan.repository.offers.model.OfferData
import au.com.valrevan.repository.offers.model.TfnProperties
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.SimpleTextWatcher
import au.com.valrevan.widget.styleToolbar
import app.offers.ui.TaxExemptionView
import app.core.applyColorRes
import app.util3.getAppComponent
import app.util3.setVisible
import app.util3.setVisibleOrInvisible
import app.offers.fragment.TfnExemptionFragment
import app.offers.di.ZalneVelComponent
import app.offers.di.ZalneVelInjector
import java.io.Serializable
import javax.inject.Inject
import app.di.factory.TfnProvidersFactory
import mqui.customview.MqStickyButton
import app.windowstate.ActivityNavigator
import offers.R
import colors.ColorRes
import app.accountdetails2.OfferFormPresenter
import app.util2.isAtLeastAndroid13

class ZalneVelActivity : BaseActivity(), TaxExemptionView, TfnExemptionFragment.ExemptionListener {
    companion object {
        private const val BUNDLE_DATA = "bundleData"
        private const val EXTRA_RESULT = "extraResult"

        /**
         * Puts the extras in through createBundle, so the intent carries the same key and wrapper
         * type that readBundleData expects.
         */
        fun createIntent(
            context: Context,
            tfnProperties: TfnProperties
        ): Intent = Intent(context, ZalneVelActivity::class.java).apply {
            putExtras(createBundle(tfnProperties))
        }

        fun createBundle(
            tfnProperties: TfnProperties
        ): Bundle = Bundle().apply {
            // Java serialization of IntentData works only if TfnProperties is itself serializable
            // at runtime.
            putSerializable(BUNDLE_DATA, IntentData(tfnProperties))
        }

        // The typed getSerializableExtra overload is only available from API 33
        fun getResult(intent: Intent): OfferData.TfnUserInput? = if (isAtLeastAndroid13()) {
            intent.getSerializableExtra(EXTRA_RESULT, OfferData.TfnUserInput::class.java)
        } else {
            // The as? cast gives null instead of throwing when the extra is missing or holds
            // another type, so callers must handle a null result.
            intent.getSerializableExtra(EXTRA_RESULT) as? OfferData.TfnUserInput
        }

        /**
         * A null tfnUserInput is still stored under EXTRA_RESULT, and getResult then reads it back
         * as null.
         */
        private fun buildResultIntent(tfnUserInput: OfferData.TfnUserInput?) = Intent().apply {
            putExtra(EXTRA_RESULT, tfnUserInput)
        }

        data class IntentData(val tfnProperties: TfnProperties) : Serializable
    }

    /**
     * Set by component.injectZalneVelActivity in injectDependencies, so it must not be read before
     * that call in onCreate.
     */
    @Inject lateinit var presenter: OfferFormPresenter
    lateinit var component: ZalneVelInjector
        private set
    /**
     * Must be assigned before injectDependencies, because TfnProvidersFactory is built from it.
     */
    lateinit var tfnProperties: TfnProperties

    private lateinit var viewFlipper: ViewFlipper
    private lateinit var edtTFN: EditText
    private lateinit var viewFlipperEditTfn: ViewFlipper
    private lateinit var layoutEdit: View
    private lateinit var layoutProvided: View
    private lateinit var layoutNotProvided: View
    private lateinit var btnException: TextView
    private lateinit var layoutBtnNoDetails: View
    private lateinit var btnUseExistingDetails: TextView
    private lateinit var btnNoDetails: TextView
    private lateinit var txtErrorTFN: TextView
    private lateinit var imgStatus: ImageView
    private lateinit var layoutLanding: View
    private lateinit var layoutExemptions: View
    private lateinit var layoutNoDetails: View
    private lateinit var confirmStickyButton: MqStickyButton
    private lateinit var txtProvidedMessage: TextView
    private lateinit var txtSubtitle: TextView
    private lateinit var txtOr: TextView

    /**
     * Must run after setContentView, because every lookup needs the inflated activity_enter_tfn
     * layout.
     */
    private fun bindViews() {
        viewFlipper = findViewById(R.id.viewFlipperForm)
        edtTFN = findViewById(R.id.editTaxFileNumber)
        viewFlipperEditTfn = findViewById(R.id.viewFlipperTfnForm)
        layoutEdit = findViewById(R.id.lEditTfnStartEditing)
        layoutProvided = findViewById(R.id.lBtnStartEditing)
        layoutNotProvided = findViewById(R.id.lBtnTfnError)
        btnException = findViewById(R.id.btnException)
        layoutBtnNoDetails = findViewById(R.id.lBtnNoDetails)
        btnUseExistingDetails = findViewById(R.id.btnUseExistingDetails)
        btnNoDetails = findViewById(R.id.btnNoDetails)
        txtErrorTFN = findViewById(R.id.txtErrorTfn)
        imgStatus = findViewById(R.id.imgTfnErrorIcon)
        layoutLanding = findViewById(R.id.lLanding)
        layoutExemptions = findViewById(R.id.fragmentContainer)
        layoutNoDetails = findViewById(R.id.lNoDetails)
        confirmStickyButton = findViewById(R.id.btnConfirmTfnDetails)
        txtProvidedMessage = findViewById(R.id.txtTfnProvidedMessage)
        txtSubtitle = findViewById(R.id.txtSubtitle)
        txtOr = findViewById(R.id.txtOr)
    }

    private val readBundleData: IntentData
        get() {
            // The typed getSerializableExtra overload is only available from API 33
            val data = if (isAtLeastAndroid13()) {
                intent.getSerializableExtra(BUNDLE_DATA, IntentData::class.java)
            } else {
                intent.getSerializableExtra(BUNDLE_DATA) as? IntentData
            }
            // Throws instead of running with defaults, so this activity works only when started
            // with the extras from createIntent or createBundle.
            return data ?: throw IllegalStateException("Intent extras missing")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        tfnProperties = readBundleData.tfnProperties
        // Injection happens before super.onCreate, so the component and presenter already exist if
        // anything reached during the base class's creation or fragment restoration uses them.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_tfn)
        bindViews()
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // first creation to avoid a second instance and lost fragment state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, TfnExemptionFragment()).commit()
        }
        getToolbar()?.setNavigationOnClickListener { presenter.onBackPressed() }
        getToolbar()?.styleToolbar()

        btnException.setOnClickListener { presenter.onSubmit() }
        btnNoDetails.setOnClickListener { presenter.onRetry() }
        btnUseExistingDetails.setOnClickListener { presenter.onClearSearch() }
        confirmStickyButton.setOnPrimaryButtonClickListener { view ->
            presenter.onClose()
        }
        // The saved TFN is filled in before the watcher is added, so it does not reach
        // presenter.onTextChanged as if the user had typed it.
        tfnProperties.tfn?.let(edtTFN::setText)
        // Caps input at 9 characters; if 11 digits are pasted, only the part that fits is kept.
        edtTFN.filters = arrayOf(InputFilter.LengthFilter(9))
        edtTFN.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onTextChanged(newText.toString())
            }
        })

        applyColorRes(ColorRes.system_bar_background)
        // savedInstanceState is null on first launch, so the presenter receives either null or the
        // bundle it wrote in saveInstanceState.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Detaching on every pause means the presenter calls view methods only while the screen is
        // in the foreground.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        // Runs on every resume, so coming back to this screen from another one records another
        // screen view.
        ScreenTracker.trackScreen(Screen.m_open_tfn)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun showTfnForm() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        // Does nothing unless the container currently holds a TfnExemptionFragment.
        if (fragment is TfnExemptionFragment) {
            fragment.onClickNext()
        }
    }

    override fun hideTfnForm() {
        // Picking the child by indexOfChild keeps this working however the layout orders the
        // flipper's children.
        viewFlipper.displayedChild = viewFlipper.indexOfChild(layoutLanding)
    }

    override fun onNextEnabledChanged(enable: Boolean) {
        confirmStickyButton.primaryEnabled = enable
    }

    override fun onExemptionChanged(option: Int) {
        presenter.onOptionSelected(option)
    }

    override fun showNoticeText(text: String) {
        btnException.text = text
    }

    override fun showTfnData(tfnUserInput: OfferData.TfnUserInput?) {
        // The caller receives RESULT_OK and reads the answer with getResult(data).
        setResult(Activity.RESULT_OK, buildResultIntent(tfnUserInput))
        ActivityNavigator.finishActivity(this)
    }

    override fun hideNotice() {
        // Finishes with no result intent, so the caller sees RESULT_CANCELED and no TfnUserInput.
        setResult(Activity.RESULT_CANCELED)
        ActivityNavigator.finishActivity(this)
    }

    override fun resetSelection() {
        viewFlipper.displayedChild = viewFlipper.indexOfChild(layoutExemptions)
    }

    override fun showInputError(error: String) {
        txtErrorTFN.text = error
        // An empty error hides the text and icon with INVISIBLE rather than GONE, so they keep
        // their space and the form does not shift.
        txtErrorTFN.setVisibleOrInvisible(error.isNotEmpty(), View.INVISIBLE)
        imgStatus.setVisibleOrInvisible(error.isNotEmpty(), View.INVISIBLE)
    }

    override fun setLoadingVisible(visible: Boolean) {
        layoutBtnNoDetails.setVisible(visible)
    }

    override fun updateProvidedOptions(showHeader: Boolean, tfnProvided: Boolean) {
        // showHeader takes precedence over tfnProvided; for example, showHeader=false with
        // tfnProvided=true shows layoutProvided, and both false shows layoutNotProvided.
        val childIdx = when {
            showHeader -> viewFlipperEditTfn.indexOfChild(layoutEdit)
            tfnProvided -> viewFlipperEditTfn.indexOfChild(layoutProvided)
            else -> viewFlipperEditTfn.indexOfChild(layoutNotProvided)
        }
        viewFlipperEditTfn.displayedChild = childIdx
    }

    override fun getTaxExemptionInput(): String {
        return edtTFN.text.toString()
    }

    override fun clearInput() {
        viewFlipper.displayedChild = viewFlipper.indexOfChild(layoutNoDetails)
    }

    override fun showErrorText(text: String) {
        btnUseExistingDetails.text = text
    }

    override fun setTitle(title: String) {
        getToolbar()?.title = title
    }

    override fun setSubtitle(subtitle: String) {
        txtSubtitle.text = subtitle
    }

    override fun showDescription(text: String) {
        txtProvidedMessage.text = text
    }

    override fun showTaxExemptionMessage(taxExemptionMessage: String) {
        btnNoDetails.text = taxExemptionMessage
    }

    override fun setTaxOptionVisible(visible: Boolean) {
        btnUseExistingDetails.setVisible(visible)
    }

    override fun getToolbarId(): Int = R.id.toolbar

    /**
     * Reads tfnProperties, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun injectDependencies() {
        component = ZalneVelComponent.builder()
            .setAppComponent(getAppComponent())
            .setZalneVelModule(TfnProvidersFactory(tfnProperties))
            .build()
        component.injectZalneVelActivity(this)
    }

    override fun setOrTextVisible(isOrTextVisible: Boolean) {
        txtOr.setVisible(isOrTextVisible)
    }
}
