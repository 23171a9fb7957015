package n2

import java.util.Random

internal class b_2 : a_2() {
    private val implStorage = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = Random()
    }

    /**
     * Each thread gets its own Random, so threads never share one generator.
     */
    override fun e(): java.util.Random = implStorage.get()
}
