package app.torrimex

/** A keypad key that gives its own feedback (a sound, a flash) once the keypad has handled its press. */
interface KeyClickable {
    fun onKeyClick()
}
