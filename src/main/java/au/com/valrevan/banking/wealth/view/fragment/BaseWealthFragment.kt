/*
 * Builds the shared list screen for wealth pages: onCreateView inflates a RecyclerView, a
 * ProgressBar and a SwipeRefreshLayout, and wires a StickyItemAdapter and a LinearLayoutManager to
 * the list. The host context must implement BaseAccountListener, which supplies the injection
 * component for the subclass's inject and takes snackbar messages. Subclasses push rows through
 * updateContent and receive pull-to-refresh through onSwipedToRefresh.
 */
package au.com.valrevan.banking.wealth.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.StickyItemAdapter
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.SwipeRefreshStyler
import decoration.SelectionDecoration
import app.wealth.inject.WealthComponent2
import app.codes.Id
import app.codes.Layout2
import app.diff.ItemListDiffer
import androidx.recyclerview.widget.F1
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.j
abstract class BaseWealthFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading these lateinit views any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRecyclerView: RecyclerView
    lateinit var mProgressBar: ProgressBar
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    /**
     * The host context is cast in onAttachToContext and cleared in onDetach, so calls routed
     * through it become no-ops after detach.
     */
    protected var mBaseAccountListener: BaseAccountListener? = null
    protected var mAdapter: StickyItemAdapter? = null
    protected var mLinearLayoutManager: LinearLayoutManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(Layout2.fragmentWealthList, container, false)
        mRecyclerView = rootView.findViewById(Id.recyclerView)
        mProgressBar = rootView.findViewById(Id.progressBar)
        mSwipeRefreshLayout = rootView.findViewById(Id.swipeRefreshLayout)
        mAdapter = StickyItemAdapter()
        mLinearLayoutManager = LinearLayoutManager(requireBaseActivity).apply {
            P2(RecyclerView.VERTICAL)
        }
        mRecyclerView.apply {
            setLayoutManager(mLinearLayoutManager)
            setAdapter(mAdapter)
            j(SelectionDecoration(mAdapter!!))
        }
        SwipeRefreshStyler.applyStyle(mSwipeRefreshLayout)

        return rootView
    }

    protected abstract fun inject(component: WealthComponent2)
    protected abstract fun onSwipedToRefresh()

    interface BaseAccountListener {
        fun getInjectionComponent(): WealthComponent2
        fun showSnackBarMessage(message: String)
    }

    override fun onAttachToContext(context: Context) {
        // When the host does not implement BaseAccountListener, this rethrows with a message
        // naming the required interface.
        try {
            mBaseAccountListener = (context as BaseAccountListener)
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements " +
                    BaseAccountListener::class.java.simpleName
            )
        }
        // Injection runs before super.onAttachToContext, so subclass @Inject fields are already
        // set when onResume and the click listeners use them.
        mBaseAccountListener?.let { inject(it.getInjectionComponent()) }
        super.onAttachToContext(context)
    }

    override fun onDetach() {
        super.onDetach()
        mBaseAccountListener = null
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered on every resume and removed in onPause, so a swipe made while
        // paused never reaches onSwipedToRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener)
    }

    override fun onPause() {
        super.onPause()
        // The indicator is cleared before pausing, so no spinner is left showing when the screen
        // returns.
        hideSwipeRefreshLayout()
        mSwipeRefreshLayout.setOnRefreshListener(null)
    }

    fun updateContent(items: List<BaseItem<*, *>>) {
        mAdapter?.update(items)
    }

    fun showProgressBar() {
        // An early return when already refreshing leaves the indicator untouched on repeated
        // calls.
        if (mSwipeRefreshLayout.isRefreshing) return
        mSwipeRefreshLayout.setRefreshing(true)
    }

    fun hideSwipeRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(false)
    }

    fun showSnackBarMessage(message: String) {
        mBaseAccountListener?.showSnackBarMessage(message)
    }

    fun scrollBackToTop() {
        mRecyclerView.F1(0)
    }

    /**
     * Exposes the adapter as the diff update callback; mAdapter!! throws if this is called before
     * onCreateView.
     */
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>> = mAdapter!!

    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        onSwipedToRefresh()
    }
}
