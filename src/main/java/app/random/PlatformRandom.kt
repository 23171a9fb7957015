/*
 * Supplies AbstractPlatformRandom with a ThreadLocal Random, which initialValue creates on each
 * thread's first impl() call.
 */
package app.random

import java.util.Random

internal class PlatformRandom : AbstractPlatformRandom() {
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    /**
     * Each thread gets its own Random, so threads never share one generator.
     */
    override fun impl(): Random = implStorage.get()
}
