package fonts

/** The font helper, under the name the card image view imports it by. */
typealias FontUtils = app.torrimex.ViewUtils
