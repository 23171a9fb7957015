package n2

/**
 * A random base that draws from a java.util.Random supplied by the platform.
 */
public abstract class a_2 : c_2() {

    public abstract fun e(): java.util.Random

    // The top bitCount bits of a random int; the mask makes bitCount 0 give 0.
    override fun b(bitCount: Int): Int = (e().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun c(): Int = e().nextInt()
}
