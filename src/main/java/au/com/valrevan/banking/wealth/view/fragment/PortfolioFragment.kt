/*
 * Shows the portfolio valuation list, acting as the WealthView for an injected
 * AbstractDetailsPresenter and as the BackgroundView for WallPaperPresenter. Both presenters are
 * attached in onResume and detached in onPause, and the adapter's click listener lives over the
 * same span. The presenter answers through openAssetDetailsView, showBottomSheet and
 * onMoreOptionsClicked, which open the asset detail activity, a bottom sheet or the host's
 * more-options view.
 */
package au.com.valrevan.banking.wealth.view.fragment

import Gu.a_2
import app.wealth.view.WealthAccountView
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import au.com.valrevan.banking.wealth.view.OnPortfolioClickListenerItem
import au.com.valrevan.banking.wealth.view.activity.AssetDetailsActivity
import au.com.valrevan.banking.wealth.view.item.sheet.model.MoreWealthOption
import au.com.valrevan.telrario.item.BaseItem
import app.background.BackgroundView
import app.observers.ColorResolver
import app.resources5.TypeEightIds
import app.divider.BaseItemDecoration
import app.wealth.inject.WealthComponent2
import intents.openLink
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.wealth.presenter.AbstractDetailsPresenter
import app.codes.StringRes
import app.analytics4.ScreenName
import app.sheet.BottomSheetController
import analytics2.Analytics
import androidx.recyclerview.widget.j
import analytics2.trackScreenClick
import app.account.view.WealthView
import wallpaper.presenter.WallPaperPresenter
import javax.inject.Inject
import io.reactivex.Single

@Keep
class PortfolioFragment : BaseWealthFragment(), WealthView, BackgroundView {

    /**
     * These three fields are filled by component.injectPortfolio during attach, before onResume
     * touches them.
     */
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var mPortfolioPresenter: AbstractDetailsPresenter

    @Inject
    lateinit var wallPaperPresenter: WallPaperPresenter

    /**
     * Holds the bitmaps pushed in by setBlurredBackgroundImage, for getWallPaper to read.
     */
    private val wallPaperBitmapBehavior: a_2<Bitmap> = a_2.y1()

    override fun inject(component: WealthComponent2) {
        component.injectPortfolio(this)
    }

    override fun onPause() {
        super.onPause()
        // The click listener is removed before the presenters detach, so no tap reaches a detached
        // presenter.
        mAdapter?.removeOnItemClickListener()
        mPortfolioPresenter.onDetach()
        wallPaperPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // The presenters attach before the click listener is set, so the first tap already finds
        // an attached presenter.
        wallPaperPresenter.onAttach(this)
        mPortfolioPresenter.onAttach(this)

        mAdapter?.setOnItemClickListener(
            object : OnPortfolioClickListenerItem() {
                override fun onClickAsset(assetId: Long, assetColor: Int) {
                    mPortfolioPresenter.onAssetColorSelected(assetId, assetColor)
                }

                override fun showGraph() {
                    mPortfolioPresenter.onScreenFinished()
                }

                override fun hideGraph() {
                    mPortfolioPresenter.onStart()
                }

                override fun onClick(position: Int) {
                    mPortfolioPresenter.onClick(position)
                }

                override fun onShowMoreWealthOptions() {
                    mPortfolioPresenter.onScreenResumed()
                }

                override fun onClickAlertCard() {
                    // Records the click under the portfolio valuation screen with one key-value
                    // pair, then opens the alert card link held in a string resource.
                    val dataList = listOf(
                        "additional_information" to "shield_master_fund_banner"
                    )
                    analytics.trackScreenClick(
                        "Find out more",
                        ScreenName.PORTFOLIO_VALUATION.label,
                        dataList
                    )
                    openLink(requireBaseActivity, getString(StringRes.alertCardLink))
                }
            }
        )

        ScreenTracker.setContext(Screen.m_portfolio_valuation)
    }

    /**
     * Narrows the nullable Fragment.getContext to non-null: it throws IllegalStateException
     * instead of returning null when the fragment is not attached.
     */
    override fun getContext(): Context = requireActivity()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds a BaseItemDecoration from the dividerColor drawable for the list; the base class
        // has already created mRecyclerView in onCreateView.
        mRecyclerView.j(
            BaseItemDecoration(
                ColorResolver.getDrawable(requireBaseActivity, TypeEightIds.dividerColor)
            )
        )
    }

    override fun openAssetDetailsView(asset: Long, accountId: String, assetColor: Int) {
        val intent = AssetDetailsActivity.newIntent(requireContext(), asset, accountId = accountId, assetColor = assetColor)
        activityLauncher.launch(requireBaseActivity, intent)
    }

    override fun onSwipedToRefresh() {
        mPortfolioPresenter.onRefresh()
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        // imageId is ignored; only the bitmap is kept.
        wallPaperBitmapBehavior.onNext(bitmap)
    }

    override fun getWallPaper(): Single<Bitmap> {
        // firstOrError turns the stream into a Single that takes only the first bitmap, or errors
        // if the stream completes empty.
        return wallPaperBitmapBehavior.hide().firstOrError()
    }

    override fun setBackgroundImage(drawableRes: Int) {
    }

    override fun showBottomSheet(sheetItems: ArrayList<BaseItem<*, *>>) {
        (activity as? AppCompatActivity)?.let {
            val bottomSheet = BottomSheetController()
            bottomSheet.show(
                activity = it,
                title = getResourceString(StringRes.bottomSheetTitle),
                sheetModelList = sheetItems,
                topOffSet = TOP_OFFSET_FOR_BOTTOM_SHEET,
                onItemClickListener = BottomSheetClickListener(bottomSheet, this)
            )
            (activity as? WealthAccountView)?.onOkClicked()
        }
    }

    override fun onMoreOptionsClicked(option: MoreWealthOption) {
        if (option != null) {
            (activity as? WealthAccountView)?.showMoreOptions(option)
        }
    }

    companion object {
        const val TOP_OFFSET_FOR_BOTTOM_SHEET = 100

        @JvmStatic
        fun newInstance(): PortfolioFragment {
            return PortfolioFragment()
        }
    }
}
