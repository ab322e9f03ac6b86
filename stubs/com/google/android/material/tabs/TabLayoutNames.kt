// Stands for com.google.android.material.tabs.TabLayout's members under renamed names.
package com.google.android.material.tabs

import com.google.android.material.tabs.TabLayout.TabView

/** TabLayout.Tab.view: the tab's view. */
val TabLayout.Tab.i: TabView
    get() = view
