package analytics2

import android.os.Build

fun isTest(): Boolean {
    return isJUnitRunning()
}

// Finds the first frame that called this function and reports whether a JUnit frame appears further up the stack
private fun isJUnitRunning(): Boolean {
    // The enclosing class and method of this anonymous object identify this function's own frame
    // in the stack.
    val anonymousClass = object {}
    val testClassName = anonymousClass.javaClass.enclosingClass.name
    val testMethodName = anonymousClass.javaClass.enclosingMethod.name

    var isInsideTestClass = false
    var callerElement: StackTraceElement? = null

    for (stackTraceElement in Thread.currentThread().stackTrace) {
        if (!isInsideTestClass && testClassName == stackTraceElement.className && testMethodName == stackTraceElement.methodName) {
            isInsideTestClass = true
            continue
        }
        if (isInsideTestClass && callerElement == null) {
            if (testClassName != stackTraceElement.className) {
                callerElement = stackTraceElement
                continue
            }
            // "$$testMethodName" is "$" followed by this function's name, so frames of generated
            // methods with that name are not taken as the caller.
            if (!stackTraceElement.methodName.contains("$$testMethodName")) {
                callerElement = stackTraceElement
                continue
            }
        }
        // Returns true only when a JUnit frame appears further up the stack than the caller.
        if (callerElement != null && stackTraceElement.className.startsWith("org.junit.")) {
            return true
        }
    }
    return false
}

fun isRobolectric(): Boolean {
    return "robolectric" == Build.FINGERPRINT
}
