/*
 * Holds one named, configurable selection: the chosen default option, a response delay, a save
 * flag and optional file and error lists. It passes the option and delay to a listener when asked
 * to report. The listener, file list and error map can be replaced only through the update
 * methods.
 */
package app.resources2

class Selection2(
    val name: String,
    var defaultOption: String? = null,
    listener: SelectionListener2? = null,
    var delayResponse: Int = 0,
    fileNameList: Array<String>? = null,
    errorNameToThrowable: Map<String, Throwable>? = null,
    var shouldSave: Boolean = false,
    var apiInterfaceName: String? = null,
    var apiMethodName: String? = null
) {

    var listener: SelectionListener2? = listener
        private set

    var fileNameList: Array<String>? = fileNameList
        private set

    var errorNameToThrowable: Map<String, Throwable>? = errorNameToThrowable
        private set

    interface SelectionListener2 {
        fun onSelected(fileName: String, delayMs: Int)
    }

    fun updateErrorNameToThrowable(errorNameToThrowable: Map<String, Throwable>) {
        this.errorNameToThrowable = errorNameToThrowable
    }

    fun updateFileNameList(fileNameList: Array<String>) {
        this.fileNameList = fileNameList
    }

    fun updateDelayResponse(delayResponse: Int) {
        this.delayResponse = delayResponse
    }

    fun updateListener(onClick: SelectionListener2) {
        listener = onClick
    }

    /**
     * Reports only when both the default option and the listener are set. Otherwise it only logs
     * which of them was missing.
     */
    fun reportSelection() {
        if (defaultOption != null && listener != null) {
            listener!!.onSelected(defaultOption!!, delayResponse)
            Xx.a_2.a.v("Selection").a("Reported selection for $name: $defaultOption (${delayResponse}ms)")
        } else {
            Xx.a_2.a.v("Selection").r("Cannot report for $name - defaultOption: $defaultOption, listener: $listener")
        }
    }

}
