package app.dashboard.presenter

/** The dashboard presenter's contract, as DashboardModule names it: HomePresenter. */
typealias DashboardPresenterContract = HomePresenter
