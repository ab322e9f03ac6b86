/*
 * Composes MboPaymentReviewScreen in a bare Robolectric activity with a fixed loaded state and
 * uses the merged semantics tree to check which texts appear. Every callback does nothing, so only
 * the first composition of that state is read.
 */
package payments.ui.screen

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.constants3.PayeeListItem
import app.util3.ImmutableList
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The payment review screen shows a loaded payment's details, its approvers link and its buttons (first composition). */
@RunWith(RobolectricTestRunner::class)
class PaymentReviewScreenTest {

    @Test
    fun showsTheLoadedPaymentForApproval() {
        val payee = PayeeListItem.PayeeItemData(
            payeeId = "p-1", accountName = "Jane Citizen", bsb = "062000", accountNumber = "12345678",
            payeeStatue = MboPayeeDto.PayeeStatus.CREATED, key = "p-1",
        )
        // LoadingState.SUCCESS with paymentData set is the loaded state whose details are expected
        // on screen.
        val state = PaymentReviewState(
            loadingState = PaymentReviewState.LoadingState.SUCCESS,
            paymentData = PaymentReviewData(
                toPayable = payee, amount = "$120.00", recipientName = "Jane Citizen", fromAccount = "Everyday account",
                paymentDate = "Mon, 01 Jun 2026", paymentType = "Pay anyone", payeeStatus = MboPayeeDto.PayeeStatus.CREATED,
            ),
            showApprove = true,
            enableSubmitForApproval = true,
            authoriserGroups = ImmutableList(listOf(AuthoriserGroup("A", ImmutableList(listOf(MboAuthoriser("m1", "Alex Approver")))))),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MboPaymentReviewScreen(
                screenState = state, onClickBack = {}, onClickRetry = {}, onClickSubmitForApproval = {}, onClickApprove = {},
                onShowProgressDialog = {}, onHideProgressDialog = {},
            )
        }
        // Runs pending main-looper work so composition is done before the tree is read.
        ShadowLooper.idleMainLooper()

        // setContent puts a ComposeView as the content frame's first child, and that view's first
        // child is the Compose view root that gives access to the semantics owner.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // With merging on, button labels sit on the button nodes; a node without text adds
        // nothing.
        val texts = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // containsAll ignores order and extra texts; on failure the message lists every text
        // found.
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Review payment", "$120.00", "Jane Citizen", "Everyday account", "New", "Mon, 01 Jun 2026",
            "View approvers", "Pay anyone", "Important information", "Approve", "Submit for approval",
        )))
    }
}
