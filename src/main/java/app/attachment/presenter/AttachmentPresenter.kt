/*
 * Contract for attachment detail presenters, bound to an AttachmentDetailView.
 */
package app.attachment.presenter

import app.attachment.view.AttachmentDetailView
import au.com.valrevan.mvp.MvpPresenter

interface AttachmentPresenter : MvpPresenter<AttachmentDetailView> {
}
