package app.time

import javax.inject.Inject

/**
 * Only the app component's ClockAdapter accessor names this type, and no file calls a member of it, so it
 * is declared here with no members; the component makes it with its constructor.
 */
class ClockAdapter @Inject constructor()
