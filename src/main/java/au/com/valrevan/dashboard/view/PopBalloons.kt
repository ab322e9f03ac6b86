package au.com.valrevan.dashboard.view

/** The balloon pop animations, under the name the balloon view uses. */
typealias PopBalloons = PopBalloon
