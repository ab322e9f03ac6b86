package app.accountlist

/** The account list screen of app.mvp.views, under the name its presenters import. */
typealias AccountListView = app.mvp.views.AccountListView
