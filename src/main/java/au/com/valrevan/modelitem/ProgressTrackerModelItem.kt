/*
 * Holds step progress (total, current step, icon) in plain mutable fields and exposes it as a
 * serializable snapshot. Every instance built by the constructor gets the same id.
 */
package au.com.valrevan.modelitem

import au.com.valrevan.modelitem.core.BaseModelItem
import java.io.Serializable

class ProgressTrackerModelItem : BaseModelItem {
	
	var totalSteps: Int = 1
	var currentStep: Int = 1
	var icon: Int = -1
	
	
	companion object {
		/**
		 * Read once from the class's simple name and shared by all trackers.
		 */
		private val DEFAULT_PROGRESS_TRACKER_ID = ProgressTrackerModelItem::class.java.simpleName
		val defaultId: String
			get() = DEFAULT_PROGRESS_TRACKER_ID
	}
	
	
	constructor() : super() {
		id = defaultId
	}
	
	
	/**
	 * Declared with the concrete ProgressTrackerData type and built anew on each read.
	 */
	override val data: ProgressTrackerData get() {
		return ProgressTrackerData(totalSteps, currentStep, icon)
	}
	
	
	data class ProgressTrackerData(val totalSteps: Int, val currentStep: Int, val icon: Int) : Serializable {
		override fun toString(): String {
			return "VmData(totalSteps=$totalSteps, currentStep=$currentStep, icon=$icon)"
		}
	}
	
	
}
