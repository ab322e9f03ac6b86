package app.account.view

/** The statement list screen is the attachment view that ContentPresenter drives. */
typealias StatementListView = AttachmentView
