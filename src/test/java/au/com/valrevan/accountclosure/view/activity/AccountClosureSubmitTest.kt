package au.com.valrevan.accountclosure.view.activity

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.visibleTexts
import accountclosure.ineligible.EligibleScenariosFragment
import app.ui.binding.AccountClosureBinding
import app.sheet.RoundedBottomSheetDialogFragment
import app.sheet.SheetActionListener
import au.com.valrevan.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Closing an eligible account with nothing left to transfer, as the customer does: the eligible
 * step's options button opens its sheet, "Close account" submits the closure (mock
 * postCloseAccountV3: SUCCESS, no challenge) and the flow moves on to the success step.
 */
@RunWith(RobolectricTestRunner::class)
class AccountClosureSubmitTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun closingAnEligibleAccountSucceeds() {
        val account = Account(id = "ACC-0001", resourceId = "ACC-0001", mBsb = "182-512", accountNumber = "12345678", product = Product(productType = "transaction", productName = "Everyday Access"))
        val activity = Robolectric.buildActivity(AccountClosureActivity::class.java, AccountClosureActivity.createIntent(app, account))
            .setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Close Everyday Access") }

        val step = fragments(activity.supportFragmentManager).filterIsInstance<EligibleScenariosFragment>().first()
        val binding = EligibleScenariosFragment::class.java.getDeclaredMethod("getBinding").apply { isAccessible = true }.invoke(step) as AccountClosureBinding
        idleMainLooperUntil { binding.button.isEnabled }
        binding.button.performClick()
        idleMainLooperUntil { sheet(activity.supportFragmentManager) != null }
        // The sheet's "Close account" row reports its id to the listener the step gave the sheet.
        val listener = RoundedBottomSheetDialogFragment::class.java.getDeclaredField("itemClickListener")
            .apply { isAccessible = true }.get(sheet(activity.supportFragmentManager)) as SheetActionListener
        listener.onSheetSelected(R.id.menu_close)
        idleMainLooperUntil { !visibleTexts(activity).contains("Close Everyday Access") }

        // The success step shows the closed account and the time of the close answer.
        val texts = visibleTexts(activity)
        assertFalse(texts.toString(), texts.any { it.contains("couldn't close", ignoreCase = true) })
        assertTrue(texts.toString(), texts.contains("182-512  |  12345678"))
        assertTrue(texts.toString(), texts.any { it.startsWith("2026-12-18T10:30:00") })
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun sheet(manager: FragmentManager): RoundedBottomSheetDialogFragment? =
        fragments(manager).filterIsInstance<RoundedBottomSheetDialogFragment>().firstOrNull()
}
