/*
 * Shows the catalogue error row; it has no binding method, so its content comes entirely from the
 * item_error_catalogue layout.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import app.cashback.view.BaseItemViewHolder

import au.com.valrevan.marketplace.R
import au.com.valrevan.marketplace.catalogue.view.item.ErrorCatalogueItem

class ErrorCatalogueViewHolder (inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ErrorCatalogueItem>(inflater, R.layout.item_error_catalogue, parent)
