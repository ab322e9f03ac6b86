package idling

/**
 * Singleton for acquiring and releasing idling resources.
 */
object IdlingResourceHolder {

    /**
     * Both methods are empty, so acquire and release have no effect.
     */
    fun acquire() {
        /*
        Intentionally empty
         */
    }

    fun release() {
        /*
        Intentionally empty
         */
    }
}
