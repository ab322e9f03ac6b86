/*
 * Lets a host bind a navigation drawer fragment once it exists.
 */
package app.feedback.di

import app.navigation.drawer.NavigationDrawerFragment

interface NavigationDrawerCallback {

  fun bindNavigationDrawer(navigationDrawerFragment: NavigationDrawerFragment)
}
