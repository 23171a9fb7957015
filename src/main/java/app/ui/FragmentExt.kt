/*
 * Helpers that replace the fragment in R.id.container or pop the back stack, always through the
 * activity's support fragment manager.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import everslots.nicecasinohere.trianglebet.jungle1xtreetbet.amazingbet.online.R

fun Fragment.popBackStack() =
    requireActivity()
        .supportFragmentManager
        .popBackStack()

fun AppCompatActivity.replaceInActivity(fragment: Fragment, addToBackStack: Boolean) {
    val trans = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
    // A back stack entry lets popBackStack or the back button restore the replaced fragment.
    if (addToBackStack) trans.addToBackStack(null)
    trans.commit()
}

fun replaceInParent(current: Fragment, fragment: Fragment, addToBackStack: Boolean = true) {
    // Uses the activity's manager, not a child manager of current, and adds a back stack entry
    // unless told not to.
    val trans = current.requireActivity().supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
    if (addToBackStack) trans.addToBackStack(null)
    trans.commit()
}
