package idling

/** The holder under the `instance` name that the view models reach it by; it is the object itself. */
val IdlingResourceHolder.instance: IdlingResourceHolder
    get() = this
