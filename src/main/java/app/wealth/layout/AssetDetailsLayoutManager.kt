package app.wealth.layout

import app.wealth.detail.WealthItemBuilder

/** The asset details presenter lays out its list through [WealthItemBuilder] under this name. */
typealias AssetDetailsLayoutManager = WealthItemBuilder
