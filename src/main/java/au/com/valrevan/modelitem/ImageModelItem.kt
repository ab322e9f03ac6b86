/*
 * Models a clickable image whose resource id is kept in LiveData for observers, while scale type
 * and tint are plain fields. Its serializable data snapshot carries src and tint only.
 */
package au.com.valrevan.modelitem

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.modelitem.core.BaseClickableModelItem
import java.io.Serializable

class ImageModelItem : BaseClickableModelItem {
	
	
	protected val srcMutableLiveData = MutableLiveData<Int?>()
	val srcLiveData: LiveData<Int?>
		get() = srcMutableLiveData
	
	
	var src: Int?
		get() = srcLiveData.value
		set(value) {
			srcMutableLiveData.value = value
		}
	
	
	var scaleType: ImageView.ScaleType? = null
	var tint: Int? = null
	
	constructor():super()
	
	
	/**
	 * Sets src through the property so the value lands in the LiveData.
	 */
	constructor(src: Int):this() {
		this.src = src
	}
	
	/**
	 * Built fresh on every read; scaleType is left out, so items differing only in scale type give
	 * equal data.
	 */
	override val data: Serializable get() {
		return ImageData(src, tint)
	}
	
	
	data class ImageData(val src: Int?, val tint: Int?) : Serializable {
		override fun toString(): String {
			return "VmData(src=$src, tint=$tint)"
		}
	}
	
	
}
