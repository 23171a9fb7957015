/*
 * Subclasses only supply impl(); each draw takes one nextInt from it, and nextBits keeps its top
 * bits, so bitCount 3 gives 0 to 7.
 */
package app.random

/**
 * A random base that draws from a java.util.Random supplied by the platform.
 */
public abstract class AbstractPlatformRandom : RandomBase() {

    public abstract fun impl(): java.util.Random

    // The top bitCount bits of a random int; the mask makes bitCount 0 give 0.
    override fun nextBits(bitCount: Int): Int = (impl().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = impl().nextInt()
}
