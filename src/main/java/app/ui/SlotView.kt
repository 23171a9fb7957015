/*
 * Shows one reel cell as two stacked images and spins it through a random number of 150 ms steps
 * before landing on a symbol index. Each startRoll slides the current image up and the next one
 * in; that step's listener copies the next index into the current image, draws a new next symbol
 * and calls rollTo, which counts steps in stepsDone and either starts another step or shows the
 * target and fires onTick. Each image's tag holds its index into slots.
 */
package app.ui

import android.animation.Animator
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import everslots.nicecasinohere.trianglebet.jungle1xtreetbet.amazingbet.online.R
import app.data.BetLevels
import app.data.GameMode
import app.data.GameMode.MODE_1
import app.data.GameMode.MODE_2
import app.random.RandomBase
import app.random.random
import java.util.Random

/**
 * Each roll runs through several image swaps, then calls onSlotRolled.onTick() once on the final
 * symbol.
 */
class SlotView(context: Context, mode: GameMode, onSlotRolled: TickListener) : FrameLayout(context) {

    /**
     * Drawable ids for the chosen mode; every symbol index in this class indexes this list.
     */
    private val slots = mutableListOf<Int>()
    private var symbolCount: Int = 0
    /**
     * Steps finished in the current roll, shared by rollTo and each step's listener.
     */
    private var stepsDone: Int = 0
    private var mode: GameMode? = null
    private lateinit var onSlotRolled: TickListener
    private lateinit var currentImage: ImageView
    private lateinit var nextImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_slot, this)

        with(rootView.findViewById<FrameLayout>(R.id.root)) {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        with(rootView.findViewById<FrameLayout>(R.id.root).layoutParams as ViewGroup.MarginLayoutParams) {
            // 4 dp in MODE_1, no margin otherwise, converted to pixels for the screen density.
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (mode == MODE_1) 4f else 0f, resources.displayMetrics).toInt()
            setMargins(px, px, px, px)
        }

        slots.addAll(when (mode) {
            MODE_1 -> BetLevels.DefaultSymbolSets.symbolSet1()
            MODE_2 -> BetLevels.DefaultSymbolSets.symbolSet2()
        })
        // Used only by randomOffset to size the spin, not as the length of slots.
        symbolCount = when (mode) {
            MODE_1 -> 16
            MODE_2 -> 20
        }
        this.mode = mode
        this.onSlotRolled = onSlotRolled
        rootView.findViewById<View>(R.id.bg_slot).visibility = if (mode == MODE_1) View.VISIBLE else View.GONE
        currentImage = rootView.findViewById(R.id.current_image)
        nextImage = rootView.findViewById(R.id.next_image)
        nextImage.visibility = View.INVISIBLE
        // height is still 0 during construction; startRoll sets this offset again before every
        // step.
        nextImage.translationY = height.toFloat()

        setSlotImage(currentImage, chooseSlot())
        setSlotImage(nextImage, chooseSlot())
    }

    /**
     * slot and offset are passed unchanged to rollTo, so a whole roll keeps one target and one
     * step count.
     */
    private fun createAnimationListener(slot: Int, offset: Int) = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // The symbol that slid in moves onto currentImage, which is put back at 0, so the swap
            // shows no jump.
            setSlotImage(currentImage, nextImage.tag as Int)
            setSlotImage(nextImage, chooseSlot())
            nextImage.visibility = View.INVISIBLE
            currentImage.translationY = 0f
            rollTo(slot, offset)
        }

        override fun onAnimationStart(animation: Animator) {
            nextImage.visibility = View.VISIBLE
        }
    }

    // Keeps spinning one step at a time until the step count is reached, then shows the target slot.
    private fun rollTo(slot: Int, offsetSymbols: Int) {
        // With offsetSymbols 8, ends at stepsDone 0 to 7 each start another step and the end at 8
        // shows the target: nine steps counting the first startRoll.
        stepsDone = if (stepsDone != offsetSymbols) {
            startRoll(slot, offsetSymbols)
            // stepsDone goes back to 0 once the target is shown.
            stepsDone + 1
        } else {
            setSlotImage(currentImage, slot)
            onSlotRolled.onTick()
            0
        }
    }

    /**
     * Gives 8 to 23 for 16 and 10 to 29 for 20.
     */
    private fun randomOffset(): Int = Random().nextInt(symbolCount) + symbolCount / 2

    /**
     * MODE_1 yields only 0, 1 or 2: both draws run each call, the first that hits 5 wins,
     * otherwise 0; MODE_2 picks any index of slots.
     */
    private fun chooseSlot(): Int = if (mode == MODE_1) {
        val chance1 = (0..20).random(RandomBase.Default) == 5
        val chance2 = (0..30).random(RandomBase.Default) == 5
        when {
            chance1 -> 1
            chance2 -> 2
            else -> 0
        }
    } else {
        Random().nextInt(slots.size)
    }

    private fun setSlotImage(view: ImageView, index: Int) {
        view.setImageResource(slots[index])
        // value and the step listener read the shown symbol back from this tag.
        view.tag = index
    }

    val value: Int get() = currentImage.tag as Int

    fun startRoll(slot: Int? = null, offsetSymbols: Int? = null) {
        // Both images move by the view's own height, so the next symbol ends where the current one
        // was.
        currentImage.animate().translationY(-height.toFloat()).setDuration(150L).start()
        nextImage.translationY = height.toFloat()
        // Null arguments pick a random target and step count; this listener replaces any earlier
        // one on this image's animator.
        nextImage.animate().translationY(0f).setDuration(150L).setListener(
            createAnimationListener(slot = slot ?: chooseSlot(), offset = offsetSymbols ?: randomOffset())
        )
    }
}
