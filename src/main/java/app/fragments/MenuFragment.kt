/*
 * Shows the main menu: three buttons open the two slot modes or the policy screen, and the stored
 * balance is shown with space-separated thousands. Each button builds a fresh fragment and hands
 * it to replaceInParent. The balance text is formatted once per view creation, so it only updates
 * when the view is rebuilt.
 */
package app.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.data.GameMode
import app.ui.BaseFragment
import app.ui.replaceInParent
import everslots.nicecasinohere.trianglebet.jungle1xtreetbet.amazingbet.online.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Format
import java.util.Locale

class MenuFragment : BaseFragment(R.layout.fragment_menu) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun onMode1Click(view: View) {
        val fragment = SlotGameFragment.newInstance(GameMode.MODE_1)
        replaceInParent(this, fragment)
    }

    private fun onMode2Click(view: View) {
        val fragment = SlotGameFragment.newInstance(GameMode.MODE_2)
        replaceInParent(this, fragment)
    }

    private fun onPolicyClick(view: View) {
        val fragment = PolicyFragment()
        replaceInParent(this, fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both mode buttons open the same SlotGameFragment and differ only in the GameMode passed
        // to newInstance.
        view.findViewById<View>(R.id.mode_1).setOnClickListener {
            onMode1Click(it)
        }
        view.findViewById<View>(R.id.mode_2).setOnClickListener {
            onMode2Click(it)
        }
        view.findViewById<View>(R.id.policy).setOnClickListener {
            onPolicyClick(it)
        }
        // Locale.US symbols with a space as grouping separator give fixed output whatever the
        // device locale. For example, 1234567 becomes "1 234 567". The pattern has no fraction
        // digits, so a fractional balance is rounded to a whole number.
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.decimalSeparator = '.'
        symbols.groupingSeparator = ' '
        val format: Format = DecimalFormat("###,###,###", symbols)
        val balance = format.format(prefs.balance())
        requireView().findViewById<TextView>(R.id.balance).text = balance
    }
}
