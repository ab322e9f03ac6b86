package app.resources5

/** The design system's drawables that these files name; each is the app's resource of the same name. */
object DesignSystemResources {
    object drawable {
        @JvmField val partial_success_image: Int = au.com.valrevan.R.drawable.partial_success_image
    }
}
