package app.loyalty.reward

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.dashboard.presenter.HomePresenter
import app.sheet.BottomSheetController
import app.sheet.ConfirmationBottomSheetListener
import app.sheet.ConfirmationBottomSheetManager
import app.sheet.DefaultItemClickListener
import au.com.valrevan.dashboard.view.OnDashboardClickListenerItem
import au.com.valrevan.repository.accounts.model.Account
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import ku.c_2
import config.ListConfig

class DashBoardFragment {

    class CollapseAnimationListener internal constructor(
        private val fragment: DashBoardFragment,
        private val containerParams: RelativeLayout.LayoutParams
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {}

        /**
         * The container is hidden before the layout listener is attached, so the next layout pass
         * already reflects the collapsed state when the follow-up steps run.
         */
        override fun onAnimationEnd(animation: Animation?) {
            fragment.appBarContainer.layoutParams = containerParams
            fragment.lottieView.q()
            fragment.lottieView.visibility = View.GONE
            fragment.setAnimationReady(false)
            fragment.anniversaryContainer.visibility = View.GONE
            val listener = LayoutReadyListener(fragment)
            fragment.anniversaryContainer.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }

        override fun onAnimationRepeat(animation: Animation?) {}

        internal class LayoutReadyListener(private val fragment: DashBoardFragment) :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                fragment.recyclerView.itemAnimator = fragment.itemAnimator
                fragment.recyclerViewDelegate.bringChildToFront(fragment.appBar)
                // The listener removes itself so these steps run once per collapse instead of on
                // every later layout pass.
                fragment.anniversaryContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.recyclerViewDelegate.I()
                fragment.setClippingEnabled(true)
            }
        }
    }

    class OptionSelectedListener internal constructor(
        private val sheet: BottomSheetController,
        private val fragment: DashBoardFragment,
        private val cardId: Int
    ) : DefaultItemClickListener() {

        override fun onSheetSelected(index: Int) {
            // The sheet is dismissed before the presenter is told, on every selection.
            sheet.dismissSheet()
            fragment.presenter.onOptionSelected(cardId, index)
        }
    }

    class DashboardItemClickListener internal constructor(
        private val fragment: DashBoardFragment,
        presenter: HomePresenter
    ) : OnDashboardClickListenerItem(presenter) {

        override fun getRecyclerView(): RecyclerView = fragment.recyclerView
    }

    class AccountsFlowCollector internal constructor(private val fragment: DashBoardFragment) {

        suspend fun invokeSuspend() {
            // combine emits nothing until both flows have emitted, then emits again whenever
            // either changes. A visible screen is therefore tracked again on each flag or
            // visibility change.
            fragment.visibilityState.combine(fragment.presenter.featureFlagState) { hidden, flag ->
                ExcessOffsetAnalyticsCollector(fragment).collect(hidden, flag)
            }.collect()
        }

        internal class ExcessOffsetAnalyticsCollector(private val fragment: DashBoardFragment) {

            suspend fun collect(hidden: Boolean, flag: Boolean) {
                // While hidden, nothing is tracked. The extra parameter is sent only when the flag
                // is true. Otherwise params stays empty.
                if (!hidden) {
                    val params = mutableListOf<Pair<String, String>>()
                    if (flag) {
                        params.add("additional_information" to "excess_offset_funds")
                    }
                    fragment.analytics.trackScreen(ScreenName.ACCOUNTS_LANDING.label, params = params)
                }
            }
        }
    }

    class BooleanPairFirstSelector<T1, T2, R> : c_2<T1, T2, R> {

        override fun apply(t1: T1, t2: T2): R {
            // Returns t1 unchanged and ignores t2. The cast is unchecked, so R must match T1's
            // runtime type, or the failure appears where the result is used.
            return t1 as R
        }
    }

    class PaymentActionCallback internal constructor(
        private val sheet: ConfirmationBottomSheetManager,
        private val fragment: DashBoardFragment,
        private val cardId: String
    ) : ConfirmationBottomSheetListener {

        override fun onPositive() {
            // The sheet is dismissed on both answers. Only the positive answer reaches the
            // presenter.
            sheet.dismiss()
            fragment.presenter.onCardIdSelected(cardId)
        }

        override fun onNegative() {
            sheet.dismiss()
        }
    }

    class ListConfigSheetListener internal constructor(
        private val sheet: BottomSheetController,
        private val fragment: DashBoardFragment,
        private val configs: List<ListConfig>
    ) : DefaultItemClickListener() {

        override fun onSheetSelected(index: Int) {
            sheet.dismissSheet()
            // index must follow the order of configs as listed in the sheet. An out-of-range index
            // throws after the sheet is already dismissed.
            val config = configs.get(index)
            fragment.presenter.onSheetAction(config)
        }
    }

    class AccountSheetListener internal constructor(
        private val sheet: BottomSheetController,
        private val fragment: DashBoardFragment,
        private val accounts: List<Account>
    ) : DefaultItemClickListener() {

        override fun onSheetSelected(index: Int) {
            sheet.dismissSheet()
            // Same rule as for configs: index follows the order of accounts, and the sheet closes
            // before a bad index throws.
            val account = accounts.get(index)
            fragment.presenter.onAccountCardClicked(account)
        }
    }
}
