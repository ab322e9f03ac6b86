/*
 * Assigns an analytics tracker, a wallpaper presenter and a details presenter straight onto a
 * PortfolioFragment's fields. Each static method sets one field and none depends on another, so
 * they can run in any order.
 */
package au.com.valrevan.banking.wealth.view.fragment;

import wallpaper.presenter.WallPaperPresenter;
import app.wealth.presenter.AbstractDetailsPresenter;

import analytics2.Analytics;

/**
 * Field injection helpers for {@link PortfolioFragment}.
 */
public final class PortfolioFragmentInjector
{
    public static void injectAnalytics(PortfolioFragment fragment, Analytics analytics)
    {
        fragment.analytics = analytics;
    }

    public static void injectWallPaperPresenter(PortfolioFragment fragment, WallPaperPresenter wallPaperPresenter)
    {
        fragment.wallPaperPresenter = wallPaperPresenter;
    }

    public static void injectPortfolioPresenter(PortfolioFragment fragment, AbstractDetailsPresenter presenter)
    {
        fragment.mPortfolioPresenter = presenter;
    }
}
