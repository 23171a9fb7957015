/*
 * Adds suppressed exceptions through reflection, so the call quietly does nothing on runtimes
 * whose Throwable lacks addSuppressed. Also supplies RandomBase instances; both methods are open
 * for subclasses to replace.
 */
package app.util.suppression

import app.random.PlatformRandom
import app.random.RandomBase
import java.lang.reflect.Method

open class SuppressionHelper {

    // Throwable's suppression methods, looked up reflectively; null when the runtime lacks them.
    private object SuppressedMethods {
        val addSuppressedMethod: Method?

        val getSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            addSuppressedMethod = throwableMethods.firstOrNull { method ->
                method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
            }
            getSuppressedMethod = throwableMethods.firstOrNull { method ->
                method.name == "getSuppressed"
            }
        }
    }

    /**
     * Method.invoke wraps any exception thrown by addSuppressed itself in an
     * InvocationTargetException.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): RandomBase {
        return PlatformRandom()
    }
}
