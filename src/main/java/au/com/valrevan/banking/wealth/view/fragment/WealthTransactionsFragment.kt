/*
 * Lists cash or investment transactions, chosen by an int type stored in the fragment arguments
 * and read through shouldShowInvestmentTransactions. The injected StatementPresenterBase is
 * attached on resume together with a scroll listener and an item click listener, and all three are
 * released on pause. Row callbacks map retry to reload, cash to loadItems and investment to
 * loadMore, and pull-to-refresh calls onRefresh.
 */
package au.com.valrevan.banking.wealth.view.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.wealth.view.OnWealthTransactionClickListenerItem
import au.com.valrevan.telrario.item.BaseItem
import app.observers.ColorResolver
import app.resources5.TypeEightIds
import app.divider.BaseItemDecoration
import app.wealth.inject.WealthComponent2
import app.wealth.presenter.StatementPresenterBase
import app.account.view.InvestmentTransactionsView
import javax.inject.Inject
import androidx.recyclerview.widget.j
import androidx.recyclerview.widget.n
import androidx.recyclerview.widget.n1
@Keep
class WealthTransactionsFragment : BaseWealthFragment(), InvestmentTransactionsView {

    @Inject
    lateinit var wealthTransactionPresenter: StatementPresenterBase

    override fun inject(component: WealthComponent2) {
        component.injectTransactions(this)
    }

    override fun onResume() {
        super.onResume()
        wealthTransactionPresenter.onAttach(this)
        // The same onEndScrollListener instance is passed here and to n1 in onPause, so the two
        // calls stay matched across resumes.
        mRecyclerView.n(onEndScrollListener)

        mAdapter?.setOnItemClickListener(object : OnWealthTransactionClickListenerItem() {
            override fun onClickRetry(view: View?, item: BaseItem<*, *>?, position: Int) {
                wealthTransactionPresenter.reload()
            }

            override fun onClickCash() {
                wealthTransactionPresenter.loadItems()
            }

            override fun onClickInvestment() {
                wealthTransactionPresenter.loadMore()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        mAdapter?.removeOnItemClickListener()
        wealthTransactionPresenter.onDetach()
        mRecyclerView.n1(onEndScrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.j(
            BaseItemDecoration(
                ColorResolver.getDrawable(requireBaseActivity, TypeEightIds.dividerColor)
            )
        )
    }

    override fun onSwipedToRefresh() {
        wealthTransactionPresenter.onRefresh()
    }

    // Passes the layout manager's position to the presenter on every scroll.
    private val onEndScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Sends the last visible adapter position on each scroll, for example 7 when rows 0 to
            // 7 are on screen, or RecyclerView.NO_POSITION when none are. mLinearLayoutManager is
            // set in onCreateView, so the !! holds once scrolling is possible.
            wealthTransactionPresenter.onItemClick(mLinearLayoutManager!!.findLastVisibleItemPosition())
        }
    }

    /**
     * Returns true only when the stored type equals TRANSACTION_INVESTMENT. Missing arguments give
     * null and a missing key gives TRANSACTION_CASH, and both of these return false.
     */
    override fun shouldShowInvestmentTransactions(): Boolean =
        arguments?.getInt(KEY_TRANSACTIONS_TYPE, TRANSACTION_CASH) ==
            TRANSACTION_INVESTMENT

    companion object {

        private const val KEY_TRANSACTIONS_TYPE = "key_transactions_type"

        private const val TRANSACTION_CASH = 11102
        private const val TRANSACTION_INVESTMENT = 11101

        @JvmStatic
        fun newInstance(transactionsType: Int): WealthTransactionsFragment {
            val fragment = WealthTransactionsFragment()
            val args = Bundle()
            // The type is kept in the arguments Bundle so it survives when the system recreates
            // the fragment.
            args.putInt(KEY_TRANSACTIONS_TYPE, transactionsType)
            fragment.arguments = args

            return fragment
        }
    }
}
