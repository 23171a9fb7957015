/*
 * Runs a slot game on one screen in one of two GameMode layouts, with a balance read from prefs in
 * onCreate and written back in onStop. onViewCreated builds the grid of SlotView cells, wires the
 * buttons in clicks() and draws the state with refreshUi(). A spin goes from start() to each
 * view's startRoll(); onTick() then counts listener calls until the grid size is reached and calls
 * endRound(), which hands off to checkWin() for the mode's rule. That rule ends in win() or
 * lose(), or in MODE_1 possibly neither. With autoplay on, win() and lose() call start() again, so
 * rounds chain until autoplay is turned off or start() refuses.
 */
package app.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.data.BetLevels
import app.data.GameMode
import app.data.LineCount
import app.ui.BaseFragment
import app.ui.TickListener
import app.ui.SlotView
import app.ui.popBackStack
import everslots.nicecasinohere.trianglebet.jungle1xtreetbet.amazingbet.online.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Acts as the TickListener for every SlotView it creates, passing itself into each constructor in
 * buildSlots.
 */
class SlotGameFragment: BaseFragment(R.layout.fragment_game), TickListener {

    private lateinit var mode: GameMode

    private val slotViews = mutableListOf<SlotView>()
    /**
     * Counts onTick calls in the current round and goes back to 0 once it reaches the mode's
     * target.
     */
    private var tickCount = 0
    /**
     * Whole-number balance. start() subtracts the stake, win() adds ten times roundStake, and a
     * MODE_1 loss removes ten times roundStake more, floored at 0.
     */
    private var balance = 0
    /**
     * When true, win() and lose() start the next round themselves instead of showing the win or
     * game-over panel.
     */
    private var autoplay = false

    /**
     * Stake for the next spin. It starts at the first entry of BetLevels.levels() and is set by
     * the bet buttons or by b_total. It can change while a round rolls, which is why roundStake is
     * kept apart.
     */
    private var stake = BetLevels.levels()[0]
    /**
     * The stake taken by start() for the running round; win() and lose() go by it.
     */
    private var roundStake = stake
    /**
     * Set in start() and cleared in endRound(). It stops start() from launching a second spin
     * while the views still roll.
     */
    private var spinning = false
    /**
     * Read only by checkMode1, where it sets how many value-2 views a round may contain.
     */
    private var lines = LineCount.ONE

    companion object {
        /**
         * The "mode" key here must match the one onCreate reads. A fragment created without this
         * factory has no arguments, and requireArguments() throws.
         */
        fun newInstance(mode: GameMode): SlotGameFragment {
            val fragment = SlotGameFragment()

            fragment.arguments = bundleOf("mode" to mode)

            return fragment
        }
    }

    private fun checkWin() {
        when (mode) {
            GameMode.MODE_1 -> checkMode1()
            GameMode.MODE_2 -> checkMode2()
        }
    }

    private fun checkMode1() {
        // With lines TWO, a grid with one value-2 view and three value-1 views wins. Two value-2
        // views lose, whatever the value-1 count.
        val valueTwoCount = slotViews.count { it.value == 2 }
        val smallWinCount = slotViews.count { it.value == 1 }

        val ok = when (lines) {
            LineCount.ONE   -> valueTwoCount == 0
            LineCount.TWO   -> valueTwoCount <= 1
            LineCount.THREE -> valueTwoCount <= 2
        }

        // When the round is within the limit but has no value-1 views, neither win() nor lose()
        // runs. The round then ends with only the stake spent, and autoplay starts the next one.
        if (!ok) {
            lose()
        } else if (smallWinCount > 0) {
            win()
        } else if (autoplay) {
            start()
        }
    }

    private fun checkMode2() {
        // buildSlots fills slotViews column by column, four per column, so index = column * 4 +
        // position. Row i takes position i from each of the five columns; for example, row 1 is
        // indices 1, 5, 9, 13, 17. This needs all 20 MODE_2 views.
        val rows = (0..3).map { i ->
            listOf(
                slotViews[i].value,
                slotViews[i + 4].value,
                slotViews[i + 8].value,
                slotViews[i + 12].value,
                slotViews[i + 16].value
            )
        }

        // A row wins when all five values equal its first value. Any number of winning rows pays a
        // single win(), not one per row.
        val winRows = rows.count { row -> row.all { it == row[0] } }

        if (winRows > 0) win() else lose()
    }

    private fun refreshUi() {
        // Uses Locale.US symbols with a space as the grouping separator, so a balance of 1234567
        // shows as "1 234 567".
        val symbols = DecimalFormatSymbols(Locale.US).apply {
            decimalSeparator = '.'
            groupingSeparator = ' '
        }
        val formatter = DecimalFormat("###,###,###", symbols)

        requireView().findViewById<ImageView>(R.id.bg_slots).setImageResource(
            when(mode) {
                GameMode.MODE_1 -> R.drawable.bg_slots
                GameMode.MODE_2 -> R.drawable.slots_bg_2
            }
        )

        // Indices 0 to 5 are read, so BetLevels.levels() must hold at least six entries. A level
        // is marked only when stake equals it exactly, so after b_total sets a stake that matches
        // no level, no bet is marked.
        val betLevels = BetLevels.levels()

        requireView().findViewById<ImageView>(R.id.bet_0_bg).setImageResource(
            if (stake == betLevels[0]) R.drawable.bg_mode_active else R.drawable.bg_mode_inactive
        )
        requireView().findViewById<ImageView>(R.id.bet_1_bg).setImageResource(
            if (stake == betLevels[1]) R.drawable.bg_mode_active else R.drawable.bg_mode_inactive
        )
        requireView().findViewById<ImageView>(R.id.bet_2_bg).setImageResource(
            if (stake == betLevels[2]) R.drawable.bg_mode_active else R.drawable.bg_mode_inactive
        )
        requireView().findViewById<ImageView>(R.id.bet_3_bg).setImageResource(
            if (stake == betLevels[3]) R.drawable.bg_mode_active else R.drawable.bg_mode_inactive
        )
        requireView().findViewById<ImageView>(R.id.bet_4_bg).setImageResource(
            if (stake == betLevels[4]) R.drawable.bg_mode_active else R.drawable.bg_mode_inactive
        )
        requireView().findViewById<ImageView>(R.id.bet_5_bg).setImageResource(
            if (stake == betLevels[5]) R.drawable.bg_mode_active else R.drawable.bg_mode_inactive
        )

        requireView().findViewById<View>(R.id.bet_0_check).visibility = if (stake == betLevels[0]) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<View>(R.id.bet_1_check).visibility = if (stake == betLevels[1]) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<View>(R.id.bet_2_check).visibility = if (stake == betLevels[2]) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<View>(R.id.bet_3_check).visibility = if (stake == betLevels[3]) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<View>(R.id.bet_4_check).visibility = if (stake == betLevels[4]) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<View>(R.id.bet_5_check).visibility = if (stake == betLevels[5]) View.VISIBLE else View.INVISIBLE

        requireView().findViewById<TextView>(R.id.balance).text =
            formatter.format(balance)

        // Exactly one of the three line marks is visible, following lines.
        requireView().findViewById<View>(R.id.mode_1_check).visibility =
            if (lines == LineCount.ONE) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<View>(R.id.mode_2_check).visibility =
            if (lines == LineCount.TWO) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<View>(R.id.mode_3_check).visibility =
            if (lines == LineCount.THREE) View.VISIBLE else View.INVISIBLE
    }

    private fun lose() {
        if (mode == GameMode.MODE_1) {
            // This comes on top of the stake already taken in start(), but never takes more than
            // the balance left. With stake 1000 a MODE_1 loss costs 11000 in total. A MODE_2 loss
            // costs only the stake.
            balance = maxOf(balance - roundStake * 10, 0)
        }

        // Autoplay skips the game_over panel. If start() then refuses for lack of balance, the
        // chain simply stops.
        if (autoplay) start()
        else {
            requireView().findViewById<View>(R.id.game_over).visibility = View.VISIBLE
        }
    }

    private fun buildSlots(
        layoutSlots: ConstraintLayout,
    ) {
        // Cleared first so a rebuilt view hierarchy starts from an empty list. The add order below
        // fixes the index layout that checkMode2 relies on.
        slotViews.clear()
        when (mode) {
            GameMode.MODE_1 -> {
                val col1 = layoutSlots.findViewById<LinearLayout>(R.id.column_1)
                val col2 = layoutSlots.findViewById<LinearLayout>(R.id.column_2)
                val col3 = layoutSlots.findViewById<LinearLayout>(R.id.column_3)
                val col4 = layoutSlots.findViewById<LinearLayout>(R.id.column_4)

                // 4 columns × 4 views = 16, matching the MODE_1 tick target in onTick.
                listOf(col1, col2, col3, col4).forEach { col ->
                    repeat(4) {
                        val sv = SlotView(requireContext(), mode, this)
                        col.addView(sv)
                        slotViews.add(sv)
                    }
                }
            }

            GameMode.MODE_2 -> {
                val col1 = layoutSlots.findViewById<LinearLayout>(R.id.column_1)
                val col2 = layoutSlots.findViewById<LinearLayout>(R.id.column_2)
                val col3 = layoutSlots.findViewById<LinearLayout>(R.id.column_3)
                val col4 = layoutSlots.findViewById<LinearLayout>(R.id.column_4)
                val col5 = layoutSlots.findViewById<LinearLayout>(R.id.column_5)

                // 5 columns × 4 views = 20, matching the MODE_2 tick target in onTick.
                listOf(col1, col2, col3, col4, col5).forEach { col ->
                    repeat(4) {
                        val sv = SlotView(requireContext(), mode, this)
                        col.addView(sv)
                        slotViews.add(sv)
                    }
                }
            }
        }
    }

    private fun endRound() {
        // Re-enabled before checking, so that an autoplay start() inside win() or lose() can
        // disable the buttons again.
        setSlotsEnable(true)
        // Cleared before checkWin() so that an autoplay start() from win() or lose() passes the
        // spinning guard.
        spinning = false
        checkWin()
        refreshUi()
    }

    private fun clicks() {
        val btnTotal = requireView().findViewById<View>(R.id.b_total)
        val autoButton = requireView().findViewById<View>(R.id.b_auto)
        val buttonsMode2 = requireView().findViewById<View>(R.id.buttons_mode_2)
        val buttonsMode1 = requireView().findViewById<View>(R.id.buttons_mode_1)
        val layoutMode = requireView().findViewById<View>(R.id.layout_mode)
        val buttonBack = requireView().findViewById<View>(R.id.back)
        val mode1 = requireView().findViewById<View>(R.id.mode_1)
        val mode2 = requireView().findViewById<View>(R.id.mode_2)
        val mode3 = requireView().findViewById<View>(R.id.mode_3)
        val bStake = requireView().findViewById<View>(R.id.b_stake)

        val column5 = requireView().findViewById<View>(R.id.column_5)

        val bet0 = requireView().findViewById<View>(R.id.bet_0)

        val bet1 = requireView().findViewById<View>(R.id.bet_1)
        val bet2 = requireView().findViewById<View>(R.id.bet_2)
        val bet3 = requireView().findViewById<View>(R.id.bet_3)
        val bet4 = requireView().findViewById<View>(R.id.bet_4)
        val bet5 = requireView().findViewById<View>(R.id.bet_5)

        val win = requireView().findViewById<View>(R.id.win)
        val winOk = requireView().findViewById<View>(R.id.win_ok)

        val gameOverOk = requireView().findViewById<View>(R.id.game_over_ok)

        // column_5 holds views only in MODE_2, so it is hidden in MODE_1.
        if (mode == GameMode.MODE_1) {
            column5.visibility = View.GONE
        } else {
            column5.visibility = View.VISIBLE
        }

        // Each bet button ignores a level above the current balance; with balance 500, for
        // example, a level of 1000 is ignored. The balance can later drop below the chosen stake,
        // and start() then refuses.
        bet0.setOnClickListener {
            if (balance < BetLevels.levels()[0]) return@setOnClickListener
            stake = BetLevels.levels()[0]
            refreshUi()
        }

        bet1.setOnClickListener {
            if (balance < BetLevels.levels()[1]) return@setOnClickListener
            stake = BetLevels.levels()[1]
            refreshUi()
        }

        bet2.setOnClickListener {
            if (balance < BetLevels.levels()[2]) return@setOnClickListener
            stake = BetLevels.levels()[2]
            refreshUi()
        }

        bet3.setOnClickListener {
            if (balance < BetLevels.levels()[3]) return@setOnClickListener
            stake = BetLevels.levels()[3]
            refreshUi()
        }

        bet4.setOnClickListener {
            if (balance < BetLevels.levels()[4]) return@setOnClickListener
            stake = BetLevels.levels()[4]
            refreshUi()
        }

        bet5.setOnClickListener {
            if (balance < BetLevels.levels()[5]) return@setOnClickListener
            stake = BetLevels.levels()[5]
            refreshUi()
        }

        winOk.setOnClickListener {
            win.visibility = View.GONE
        }

        gameOverOk.setOnClickListener {
            requireView().findViewById<View>(R.id.game_over).visibility = View.GONE
        }

        // b_spin and b_stake (below) both call start(). These two are the buttons that
        // setSlotsEnable toggles.
        requireView().findViewById<View>(R.id.b_spin).setOnClickListener {
            start()
        }

        // Stakes the whole balance with no level check, so a win then adds ten times the old
        // balance.
        btnTotal.setOnClickListener {
            stake = balance
            refreshUi()
        }

        // Turning autoplay on disables both spin buttons and starts a round. Turning it off
        // re-enables them, and the running round ends normally and shows its panel.
        autoButton.setOnClickListener {
            autoplay = !autoplay
            setSlotsEnable(!autoplay)
            if (autoplay) start()
        }

        buttonsMode2.visibility = if (mode == GameMode.MODE_2) View.VISIBLE else View.GONE
        buttonsMode1.visibility = if (mode == GameMode.MODE_1) View.VISIBLE else View.GONE
        layoutMode.visibility = if (mode == GameMode.MODE_1) View.VISIBLE else View.GONE

        buttonBack.setOnClickListener { popBackStack() }

        // Changing lines affects only checkMode1. It takes effect even mid-round, since checkWin
        // reads lines only when the round ends and these buttons are never disabled.
        mode1.setOnClickListener {
            lines = LineCount.ONE
            refreshUi()
        }
        mode2.setOnClickListener {
            lines = LineCount.TWO
            refreshUi()
        }
        mode3.setOnClickListener {
            lines = LineCount.THREE
            refreshUi()
        }

        bStake.setOnClickListener { start() }
    }

    private fun start() {
        // A spin is allowed when the balance exactly equals the stake. It is refused, and autoplay
        // stops, when the balance is lower, and while a round is still rolling.
        if (spinning || balance - stake < 0) return

        spinning = true
        // Captured so that a stake change during the roll does not alter what win() or lose() use.
        // For example, stake 100 at start with 1000 picked mid-roll still pays 1000 on a win.
        roundStake = stake
        balance -= stake
        refreshUi()

        // The spin buttons stay disabled until every view has ticked and endRound() runs.
        setSlotsEnable(false)
        slotViews.forEach { it.startRoll() }
    }

    private fun setSlotsEnable(enable: Boolean) {
        requireView().findViewById<View>(R.id.b_spin).isClickable = enable
        requireView().findViewById<View>(R.id.b_stake).isClickable = enable
    }

    private fun win() {
        // With stake 200, start() already took 200, so the win shown as +2000 leaves the balance
        // 1800 above its value before the spin.
        val winSum = roundStake * 10

        balance += winSum
        refreshUi()

        if (autoplay) start()
        else {
            requireView().findViewById<View>(R.id.win).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.win_text).text = "+$winSum"
        }
    }

    override fun onStop() {
        super.onStop()
        // Saved at each stop so that a later onCreate can restore it through prefs.balance().
        prefs.balance(balance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Slots are built before clicks() and refreshUi(), and all three read the mode that
        // onCreate has set.
        val layoutSlots = requireView().findViewById<ConstraintLayout>(R.id.layoutSlots)
        buildSlots(layoutSlots)

        clicks()
        refreshUi()
    }

    // Once every slot view has reported in, the round is evaluated
    override fun onTick() {
        tickCount++

        val targetTicks = when (mode) {
            // One tick per slot view: 4 columns of 4 views in MODE_1, 5 columns of 4 in MODE_2.
            // This must match the counts built in buildSlots.
            GameMode.MODE_1 -> 16
            GameMode.MODE_2 -> 20
        }


        if (tickCount == targetTicks) {
            // Reset before endRound(), because a win or loss in autoplay starts the next round, and
            // its ticks must count from zero.
            tickCount = 0
            endRound()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        balance = prefs.balance()
        // mode is lateinit and must be set here, before onViewCreated and the rule methods read
        // it.
        mode = requireArguments().getSerializable("mode") as GameMode
    }
}
