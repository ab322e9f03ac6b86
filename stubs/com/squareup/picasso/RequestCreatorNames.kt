// Stands for com.squareup.picasso.RequestCreator (placeholder, error and resize under the renamed names j, c, k).
package com.squareup.picasso

import androidx.annotation.DrawableRes

/** RequestCreator.placeholder under its renamed name. */
fun RequestCreator.j(@DrawableRes placeholderResId: Int): RequestCreator = placeholder(placeholderResId)

/** RequestCreator.error under its renamed name. */
fun RequestCreator.c(@DrawableRes errorResId: Int): RequestCreator = error(errorResId)
