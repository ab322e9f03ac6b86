package app.ntb.view2

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import app.resourceids3.IntKeysC
import au.com.valrevan.R
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.clickStickyButton
import app.address.OverlayDialogFragment
import app.resourceids3.ValueTable
import org.junit.Assert.assertEquals
import au.com.valrevan.clickComposeText
import au.com.valrevan.nodes
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import mqui.customview.MqStickyButton
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The joint application's second applicant, from "Complete together now" on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NtbSecondApplicantStepsTest {

    @Test
    fun completingTogether_opensTheSecondApplicantsLogin_withItsLabels() {
        val activity = Robolectric.buildActivity(ExistingCustomerApplicationActivity::class.java, IntentNavigator().openNtbApplication()).setup().get()
        val login = toSecondApplicantsLogin(activity)

        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf(activity.getString(R.string.ntbv_mac_login_title), activity.getString(R.string.h43ntbjoint_use_email_as_username))))
        assertEquals(activity.getString(R.string.next), login.findViewById<MqStickyButton>(R.id.mb_stickyButton).primaryLabel)
    }

    @Test
    fun theOneClicksHowToComplete_listsBothWays_andAnInviteGoesOnThroughItsTopBarArrow() {
        val activity = Robolectric.buildActivity(OneClickTxnApplicationActivity::class.java, IntentNavigator().openNtbApplication(isExistingCustomer = false)).setup().get()
        toJointQuestions(activity)
        // "No" to a joint account with a customer.
        val no = step(activity, "DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT").findViewById<View>(R.id.firstCard)
        var tapped = 0L
        idleMainLooperUntil(30_000) {
            activity.getString(IntKeysC.howToCompleteTitle) in laidOutComposeTexts(activity) || false.also {
                if (System.currentTimeMillis() - tapped > 2_000) { no.performClick(); tapped = System.currentTimeMillis() }
            }
        }
        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).containsAll(listOf("Send them an invite", "Complete together now", activity.getString(ValueTable.howToCompleteFirstDescription))))

        clickComposeText(activity, "Send them an invite")
        nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("icon back") == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleMainLooperUntil(30_000) { activity.step != ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT }
        assertEquals(laidOutComposeTexts(activity).toString(), ApplicationStep.ARE_THEY_MAC_CUSTOMER, activity.step)
    }

    /**
     * From the joint questions, "No" to a customer and "Complete together now" on how to complete; its overlay's
     * button goes on to the second applicant's login, whose view this gives.
     */
    private fun toSecondApplicantsLogin(activity: FragmentActivity): View {
        toJointQuestions(activity)
        answer(activity, "ARE_THEY_MAC_CUSTOMER", R.id.firstCard, ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT.name)
        val how = step(activity, ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT.name)
        val next = how.findViewById<MqStickyButton>(R.id.sticky_button)
        var tapped = 0L
        idleMainLooperUntil(30_000) {
            next.primaryEnabled || false.also {
                if (System.currentTimeMillis() - tapped > 2_000) { how.findViewById<View>(R.id.card_primary).performClick(); tapped = System.currentTimeMillis() }
            }
        }
        clickStickyButton(next)
        val login = ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN.name
        idleMainLooperUntil(30_000) { activity.supportFragmentManager.fragments.any { it is OverlayDialogFragment && it.isResumed } || activity.supportFragmentManager.findFragmentByTag(login) != null }
        activity.supportFragmentManager.fragments.firstOrNull { it is OverlayDialogFragment }?.let { overlay ->
            clickStickyButton(all(overlay.requireView(), MqStickyButton::class.java).first())
        }
        return step(activity, login)
    }

    private fun toJointQuestions(activity: FragmentActivity) {
        val tfn = step(activity, ApplicationStep.ENTER_TFN.name)
        idleMainLooperUntil { tfn.findViewById<View>(R.id.progress_indicator)?.visibility == View.GONE }
        tfn.findViewById<View>(R.id.ntb_checkbox_second).performClick()
        all(tfn.findViewById(R.id.edit_field_second), EditText::class.java).first().setText("123456782")
        idleMainLooperUntil { tfn.findViewById<MqStickyButton>(R.id.form_button).primaryEnabled }
        clickStickyButton(tfn.findViewById<MqStickyButton>(R.id.form_button))
        clickRow(activity, "HOW_TO_FUND", "Salary or wages")
        clickRow(activity, "HOW_TO_ACCUMULATE", "Savings")
        clickRow(activity, "WHAT_TO_BE_USED_FOR", "Everyday spending")
        clickRow(activity, "SELECT_ADDRESS", "1 Example Street")
        val accountType = step(activity, ApplicationStep.ACCOUNT_TYPE.name)
        accountType.findViewById<View>(R.id.first_checkbox).performClick()
        clickStickyButton(accountType.findViewById<MqStickyButton>(R.id.submit_button))
    }

    private fun answer(activity: FragmentActivity, question: String, card: Int, next: String) {
        val answer = step(activity, question).findViewById<View>(card)
        var tapped = 0L
        idleMainLooperUntil(30_000) {
            activity.supportFragmentManager.findFragmentByTag(next)?.isResumed == true || false.also {
                if (System.currentTimeMillis() - tapped > 2_000) { answer.performClick(); tapped = System.currentTimeMillis() }
            }
        }
    }

    private fun fragments(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.map { "${it.tag}:${it.javaClass.simpleName}" }.toString()

    private fun step(activity: FragmentActivity, tag: String): View {
        idleMainLooperUntil(30_000) { activity.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        return activity.supportFragmentManager.findFragmentByTag(tag)?.view ?: throw AssertionError("no step $tag: ${fragments(activity)}")
    }

    private fun rowTexts(activity: FragmentActivity, tag: String): List<String> {
        val list = all(step(activity, tag), RecyclerView::class.java).first()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return all(list, TextView::class.java).map { it.text.toString() }
    }

    private fun clickRow(activity: FragmentActivity, tag: String, text: String) {
        idleMainLooperUntil(30_000) { rowTexts(activity, tag).any { it.startsWith(text) } }
        val list = all(step(activity, tag), RecyclerView::class.java).first()
        var row: View = all(list, TextView::class.java).firstOrNull { it.text.startsWith(text) }
            ?: throw AssertionError("no row \"$text\" on $tag: ${rowTexts(activity, tag)}")
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun <T : View> all(view: View, type: Class<T>): List<T> = if (type.isInstance(view)) listOf(type.cast(view)!!)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it), type) } }.orEmpty()
}
