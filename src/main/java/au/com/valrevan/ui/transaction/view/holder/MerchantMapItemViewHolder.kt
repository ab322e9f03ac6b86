/*
 * Binds one merchant card in a transaction list: a map pinned at the merchant's coordinates, a
 * logo badge loaded by Picasso, and phone, map and web buttons. setContent does all the binding
 * and resets each view it touches, so a recycled holder keeps nothing from its previous item.
 * Button clicks go through the private track methods, which wrap the callback in ClickTracer enter
 * and exit and forward it only when the adapter's listener implements MerchantMapListener.
 */
package au.com.valrevan.ui.transaction.view.holder

import maps.uiSettings
import com.google.android.gms.maps.CameraUpdateFactory
import tracing.ClickTracer
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.renderscript.RenderScript
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.image.RenderScriptBlur
import app.resources5.LayoutIds
import app.ui.binding.MapCardBinding
import app.util3.isNotSentinel
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setMargins
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.math.BigDecimal
import com.google.android.gms.maps.GoogleMap

class MerchantMapItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<MerchantMapItem>(inflater, LayoutIds.itemMerchantMap, parent) {

    /**
     * Lazy, so the binding is made once, on first use, from the already inflated itemView, and
     * every later bind reuses the same views.
     */
    val binding: MapCardBinding by lazy { MapCardBinding.bind(itemView) }

    /**
     * Uses the RenderScript instance carried by the item data, so the holder creates none of its
     * own; the nullable result is handed to the image view as it is.
     */
    private fun getBlurredLogo(logo: Bitmap, renderScript: RenderScript): Bitmap? {
        val rsb = RenderScriptBlur(renderScript, 3f, 6f, null)

        return rsb.blur(logo)
    }

    /**
     * The finally block also runs on the early return when the adapter listener is gone, so each
     * ClickTracer.enter is matched by exit; a listener that is not a MerchantMapListener ignores
     * the click.
     */
    private fun trackOpenMap(
        itemAdapterListener: ItemAdapterListener,
        merchantMapData: MerchantMapItem.MerchantMapData,
        view: View?
    ) {
        ClickTracer.enter(view)
        try {
            val listener = itemAdapterListener.get() ?: return
            if (listener is MerchantMapListener) {
                listener.onClickOpenMap(
                    merchantMapData.latitude,
                    merchantMapData.longitude,
                    merchantMapData.merchantName
                )
            }
        } finally {
            ClickTracer.exit()
        }
    }

    /**
     * Same enter and exit pairing as trackOpenMap, forwarding only the phone number.
     */
    private fun trackCallMerchant(
        itemAdapterListener: ItemAdapterListener,
        merchantMapData: MerchantMapItem.MerchantMapData,
        view: View?
    ) {
        ClickTracer.enter(view)
        try {
            val listener = itemAdapterListener.get() ?: return
            if (listener is MerchantMapListener) {
                listener.onClickCallMerchant(merchantMapData.phoneNumber)
            }
        } finally {
            ClickTracer.exit()
        }
    }

    /**
     * Same pairing again, forwarding only the merchant url.
     */
    private fun trackOpenUrl(
        itemAdapterListener: ItemAdapterListener,
        merchantMapData: MerchantMapItem.MerchantMapData,
        view: View?
    ) {
        ClickTracer.enter(view)
        try {
            val listener = itemAdapterListener.get() ?: return
            if (listener is MerchantMapListener) {
                listener.onClickOpenMerchantLinkUrl(merchantMapData.url)
            }
        } finally {
            ClickTracer.exit()
        }
    }

    /**
     * Margin ids are optional; a null id gives a margin of 0 on that side. Each bind installs new
     * click lambdas that capture this item's data and listener, replacing those of the previous
     * bind.
     */
    fun setContent(
        merchantMapData: MerchantMapItem.MerchantMapData,
        itemAdapterListener: ItemAdapterListener,
        marginTopResId: Int?,
        marginBottomResId: Int?,
        marginStartResId: Int?,
        marginEndResId: Int?
    ) {
        val latitude = merchantMapData.latitude
        val longitude = merchantMapData.longitude

        // Both the sentinel checks and the null checks must pass. If either coordinate fails, the
        // map is GONE but the open-map button becomes INVISIBLE, keeping its layout space, unlike
        // the phone and web buttons.
        if(latitude.isNotSentinel() && longitude.isNotSentinel()
            && latitude != null && longitude != null) {

            val mapView = binding.merchantMapView

            // Only coordinates
            val loc = LatLng(latitude.toDouble(), longitude.toDouble())
            // MapView needs onCreate before getMapAsync; null means no saved state is restored.
            // This runs on every bind, and map.clear in the callback removes any earlier pin so a
            // reused map shows only this merchant.
            mapView.onCreate(null)
            mapView.getMapAsync { map: GoogleMap ->
                map.uiSettings().isMapToolbarEnabled = false
                map.clear()

                map.moveCamera(CameraUpdateFactory.newLatLng(loc))
                val options = MarkerOptions()
                options.position(loc)
                map.addMarker(options)

                // Disable clicking the map
                map.setOnMapClickListener { latLng ->
                }
            }
            mapView.visibility = View.VISIBLE
            binding.imageTwo.visibility = View.VISIBLE

            binding.imageTwo.setOnClickListener { view: View? ->
                trackOpenMap(itemAdapterListener, merchantMapData, view)
            }
        }
        else{
            binding.merchantMapView.visibility = View.GONE
            binding.imageTwo.visibility = View.INVISIBLE
        }

        (binding.imageView.tag as? Target)?.let { Picasso.get().cancelRequest(it) }
        // The tag holds the Target from the previous bind; the line above cancels that load so it
        // cannot draw an earlier merchant's logo into this card, and the tag is then cleared.
        binding.imageView.tag = null
        // Logo image and badge card start hidden and are revealed only by onBitmapLoaded, so a
        // null or empty logoUrl leaves both hidden.
        binding.imageView.visibility = View.INVISIBLE
        binding.cardView.visibility = View.INVISIBLE

        val logoUrl = merchantMapData.logoUrl

        if (!logoUrl.isNullOrEmpty()) {

            val target = object : Target {
                // The badge always gets the bitmap as loaded; the blurred copy is added only when
                // the coordinate check hid the map.
                override fun onBitmapLoaded(logo: Bitmap, from: Picasso.LoadedFrom?) {
                    binding.badge.setImageBitmap(logo)
                    binding.cardView.visibility = View.VISIBLE

                    // The blurred logo only replaces the map when the map is hidden
                    if(binding.merchantMapView.visibility != View.VISIBLE) {
                        val outputBitmap = getBlurredLogo(logo, merchantMapData.renderScript)

                        binding.imageView.setImageBitmap(outputBitmap)
                        binding.imageView.visibility = View.VISIBLE
                    }
                }

                // Failure returns both logo views to the hidden state set before the load.
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    binding.imageView.visibility = View.INVISIBLE

                    binding.cardView.visibility = View.INVISIBLE
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }

            }

            // Keeps a strong reference to the target while Picasso loads
            binding.imageView.tag = target

            // The load is asynchronous, so the callbacks may fire after this holder is rebound;
            // the cancel through the tag at the next bind covers that case.
            Picasso.get()
                .load(logoUrl)
                .into(target)
        }


        val phoneImage = binding.imageOne
        val phoneNumber = merchantMapData.phoneNumber
        // Only null hides the phone button, using GONE; an empty string still shows it.
        if (phoneNumber == null) {
            phoneImage.visibility = View.GONE
        } else {
            phoneImage.visibility = View.VISIBLE
            phoneImage.setOnClickListener { view: View? ->
                trackCallMerchant(itemAdapterListener, merchantMapData, view)
            }
        }

        val webImage = binding.imageThree
        val linkUrl = merchantMapData.url
        // Same rule for the web button: only a null url hides it.
        if (linkUrl == null) {
            webImage.visibility = View.GONE
        } else {
            webImage.visibility = View.VISIBLE
            webImage.setOnClickListener { view: View? ->
                trackOpenUrl(
                    itemAdapterListener,
                    merchantMapData,
                    view
                )
            }
        }

        val containerView = binding.container
        val resources = containerView.context.resources
        // getDimensionPixelOffset turns the dimension resource into whole pixels, dropping any
        // fraction.
        val marginTop = marginTopResId?.let { resources.getDimensionPixelOffset(it) }
        val marginBottom = marginBottomResId?.let { resources.getDimensionPixelOffset(it) }
        val marginStart = marginStartResId?.let { resources.getDimensionPixelOffset(it) }
        val marginEnd = marginEndResId?.let { resources.getDimensionPixelOffset(it) }

        // Arguments go in start, top, end, bottom order, not the top-first order of the
        // parameters.
        containerView.setMargins(
            marginStart ?: 0,
            marginTop ?: 0,
            marginEnd ?: 0,
            marginBottom ?: 0
        )
    }

    /**
     * Optional for the adapter's listener: each track method checks with is before calling, so a
     * listener not implementing this just ignores the clicks.
     */
    interface MerchantMapListener {
        fun onClickOpenMap(latitude: BigDecimal?, longitude: BigDecimal?, merchantName: String?)
        fun onClickOpenMerchantLinkUrl(url: String?)
        fun onClickCallMerchant(phoneNumber: String?)
    }
}
