/*
 * Hosts an environment chooser that shows one radio button for each environment the injected
 * presenter supplies, and reports the checked button back to that presenter by its position in the
 * list. Subclasses must inject the presenter in initDependencies, which onCreate runs before
 * anything else. The presenter is attached in onResume and detached in onPause, so view callbacks
 * arrive only while the screen is in front. Saved state is passed to the presenter both in
 * onCreate and in onRestoreInstanceState.
 */
package dordalin

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.environment2.EnvironmentSelectionPresenter
import app.session.AppEnvironment
import app.termdeposit.view.EnvironmentSelectionView
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import picker.LayoutRes
import picker.ViewIds
import insets.EdgeToEdgeUtils
import javax.inject.Inject

abstract class EnvironmentPickerActivity : BaseActivity(), EnvironmentSelectionView {
    companion object {
        /** The request code a caller starts the environment picker with. */
        const val BUILD_ENV_REQUEST_CODE = 1102
    }


    @Inject
    lateinit var presenter: EnvironmentSelectionPresenter

    private val radioGroup: RadioGroup by lazy { findViewById(ViewIds.radioGroup) }
    private val versionText by lazy { findViewById<TextView>(ViewIds.versionText) }

    override fun showError() {
        super.showTitledErrorDialog(null, getString(au.com.valrevan.R.string.generic_error_header))
    }

    /**
     * Each button is inserted at its list index. When the group starts empty, child index equals
     * list index, which onEnvironmentSelected and submitSelection rely on. RadioGroup gives each
     * child without an id a generated one when it is added.
     */
    override fun showEnvironments(environmentList: List<AppEnvironment>) {
        environmentList.forEachIndexed { index, appEnvironment ->
            val listItem = RadioButton(this).apply {
                text = appEnvironment.name
            }
            radioGroup.addView(listItem, index)
        }
    }

    /**
     * The position must name a button already added by showEnvironments.
     */
    override fun onEnvironmentSelected(position: Int) {
        radioGroup.check(radioGroup.getChildAt(position).id)
    }


    override fun showAppVersionName(appVersionName: String) {
        versionText.text = appVersionName
    }

    /**
     * Returns true once showEnvironments has added at least one button.
     */
    override fun isAppUpdateRequired(): Boolean {
        return radioGroup.childCount > 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initDependencies()
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.environmentPicker)
        val view = findViewById<View>(ViewIds.rootLayout)
        EdgeToEdgeUtils.applyTo(view)
        view.applyInsetsPadding(
            top = true,
            topScroller = true
        )
        setupSubmitButton()
        // The bundle is null on a first launch.
        presenter.restoreInstanceState(savedInstanceState)
    }

    open fun setupSubmitButton() {
        findViewById<View>(ViewIds.submitButton).setOnClickListener { onSubmitClicked(it) }
    }

    private fun onSubmitClicked(buttonView: View) {
        submitSelection(buttonView)
    }


    /**
     * Maps the checked button id back to its child index. For example, if the third of three
     * buttons is checked, onEnvironmentSelected(2) is called. When nothing is checked the id is
     * -1, no child matches, and the presenter is not called.
     */
    private fun submitSelection(buttonView: View) {
        val radioButtonId = radioGroup.checkedRadioButtonId
        for (index in (0..<radioGroup.childCount)) {
            if (radioGroup.getChildAt(index).id == radioButtonId)
                presenter.onEnvironmentSelected(index)
        }
    }


    /**
     * Must inject presenter, because onCreate calls this before super.onCreate and before any
     * presenter use.
     */
    abstract fun initDependencies()

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

}
