package app.featurespicker

import android.app.Activity

/**
 * Only the app component's inject(FeaturesPickerActivity) names this screen and nothing starts
 * it, so it is declared here as a plain activity.
 */
class FeaturesPickerActivity : Activity()
