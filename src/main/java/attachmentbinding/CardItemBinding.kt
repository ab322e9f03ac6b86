package attachmentbinding

/** The attachment card's binding (thumbnail, card, "+N" text, file name), under the name the rows use. */
typealias CardItemBinding = app.ui.binding.CardItemBinding2
