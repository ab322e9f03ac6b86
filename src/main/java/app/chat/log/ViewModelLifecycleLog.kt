package app.chat.log

/**
 * Lists log codes for the view model lifecycle: clearing it and cleaning up its managers, and its
 * init steps, which set up callbacks, fetch repository data and remote configs, and start the
 * operation queue processor.
 */
enum class ViewModelLifecycleLog(override val description: String) : LogCode {
    Q_VM_CL_1("ChatViewModel onCleared"),
    Q_VM_CL_2("cleaning up AppDataManager"),
    Q_VM_CL_3("cleaning up ChatHistoryManager"),

    Q_VM_IN_1("VM init setup callbacks"),
    Q_VM_IN_2("VM init fetch data from app repos and update login status"),
    Q_VM_IN_3("VM init fetch remote configs"),
    Q_VM_IN_4("VM init operation queue processor"),
}
