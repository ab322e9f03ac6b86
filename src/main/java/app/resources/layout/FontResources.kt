package app.resources.layout

/** The fonts that these files name; each is the app's font resource. */
object FontResources {
    /** The body text face: the app's header font file (the standard face at regular weight). */
    @JvmField val bodyFont: Int = au.com.valrevan.R.font.header
}
