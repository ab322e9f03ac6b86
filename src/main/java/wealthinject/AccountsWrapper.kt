package wealthinject

import app.wealth.inject.WealthPresenterFactory

/** The wealth screens build their component's module, [WealthPresenterFactory], under this name. */
typealias AccountsWrapper = WealthPresenterFactory
