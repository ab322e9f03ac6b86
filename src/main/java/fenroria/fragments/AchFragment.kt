/*
 * Shows a screen that explains card replacement for additional account holders, with two phrases
 * in its body text styled as clickable links. One link opens an article URL and the other starts a
 * contact activity, while the done button asks the hosting ManageCardActivity to close the flow.
 * The view binding is assigned in onCreateView and read in onViewCreated. The toolbar colour is
 * also applied to the status bar, and onDestroyView puts back the default status bar colour.
 */
package fenroria.fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.cards.view.activity.ManageCardActivity
import au.com.valrevan.utils.spannable.TextStyleSpan
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.styleToolbar
import androidx.appcompat.app.w
import cards.R as CardsR
import colors.resolveColor
import common.R as CommonR
import app.layout.FragmentAchBinding
import app.activation.di.CardActivityComponent
import app.intents2.IntentNavigator
import util.appComponent
import app.util3.viewLifecycleProperty
import intents.openUrl
import palette.R as PaletteR
import app.spans.KeywordClickableSpan
import app.spans.applySpans

class AchFragment : BaseFragment() {

    private var binding: FragmentAchBinding by viewLifecycleProperty()

    private fun injectDependencies() {
        CardActivityComponent.builder()
            .appComponent(requireActivity().appComponent())
            .build()
            .injectIntoLimitFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before the superclass's onCreate, so work done there already has injected
        // dependencies available.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAchBinding.inflate(inflater)
        // run returns root, so the inflated layout becomes this fragment's view after the toolbar
        // and insets are set up.
        return binding.run {
            (requireActivity() as BaseActivity).setSupportActionBar(toolbar.toolbarActionbar)

            toolbar.toolbarActionbar.setNavigationOnClickListener { navigateBack() }
            toolbar.toolbarActionbar.styleToolbar()
            toolbar.toolbarActionbar.applyInsetsPadding(top = true, useMarginTop = true)
            // The status bar gets the same resolved colour as the toolbar, which makes the two
            // look continuous until onDestroyView resets it.
            toolbar.toolbarActionbar.setBackgroundColor(requireContext().resolveColor(PaletteR.color.toolbar_background))
            (requireActivity() as BaseActivity).window?.statusBarColor =
                requireContext().resolveColor(PaletteR.color.toolbar_background)

            buttonLayout.applyInsetsPadding(bottom = true)

            root
        }
    }

    override fun onDestroyView() {
        // The activity is still attached at this point, so requireActivity and requireContext do
        // not throw while the status bar colour is set back.
        super.onDestroyView()
        (requireActivity() as BaseActivity).window?.statusBarColor =
            requireContext().resolveColor(PaletteR.color.status_bar_default)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as BaseActivity).supportActionBar?.w(getString(CardsR.string.ach_title))

        binding.run {
            doneButton.setOnClickListener {
                openManageCard()
            }

            // Without LinkMovementMethod the clickable spans are still drawn, but taps on them are
            // not dispatched.
            achHtmlText.movementMethod = LinkMovementMethod.getInstance()
            // The contact_us string is inserted into the body, so the body contains the same
            // phrase that createLinkedText later looks for.
            achHtmlText.text =
                createLinkedText(getString(CardsR.string.ach_body, getString(CommonR.string.contact_us)))
        }
    }

    private fun openManageCard() {
        (requireActivity() as ManageCardActivity).closeFlow(false)
    }

    /**
     * Each linked phrase gets a style span and a KeywordClickableSpan built from the same text,
     * and all four are passed to applySpans together.
     */
    private fun createLinkedText(text: String): SpannableString {
        val linkSpan = TextStyleSpan(
            requireContext(), CommonR.style.text_link,
            "Card replacement for additional account holders article."
        )
        val button2Text = getString(CommonR.string.contact_us)
        val addressCheckSpan = TextStyleSpan(requireContext(), CommonR.style.text_link, button2Text)

        val linkButton = KeywordClickableSpan(
            requireContext().resolveColor(PaletteR.color.link),
            "Card replacement for additional account holders article.",
            ::openUrl,
            false
        )
        val addressCheckButton = KeywordClickableSpan(
            requireContext().resolveColor(PaletteR.color.link),
            getString(CommonR.string.contact_us),
            ::openContact,
            false
        )

        return text.applySpans(
            linkSpan,
            addressCheckSpan,
            linkButton,
            addressCheckButton
        )
    }

    /**
     * The URL always comes from the ach_article_url resource, not from the text the span passes
     * in.
     */
    private fun openUrl(it: String) {
        requireContext().openUrl(getString(CardsR.string.ach_article_url))
    }

    private fun openContact(it: String) {
        startActivity(IntentNavigator().openMiawChat())
    }

    /**
     * Back navigation is handed to the activity's own back handling, so the toolbar arrow acts
     * like the system back button.
     */
    private fun navigateBack() {
        requireActivity().onBackPressed()
    }

    companion object
}
