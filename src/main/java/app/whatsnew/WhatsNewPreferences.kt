package app.whatsnew

import javax.inject.Inject

/**
 * Only the app component's WhatsNewPreferences accessor names this type, and no file calls a member of it, so it
 * is declared here with no members; the component makes it with its constructor.
 */
class WhatsNewPreferences @Inject constructor()
