/*
 * Single-method callback contract between SlotView and whoever watches its rolls.
 */
package app.ui

/** Told once by each SlotView when its roll stops on the final symbol. */
interface TickListener {
    fun onTick()
}
