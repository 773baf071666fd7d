package adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A pager of [count] fragments that [callback] makes and titles; it also hears each fragment the pager
 * puts in place, new or restored.
 */
class CloudFilesPagerAdapter(
    fm: FragmentManager,
    private val count: Int,
    private val callback: Callback,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    interface Callback {
        fun createFragment(position: Int): Fragment

        fun getPageTitle(position: Int): String?

        fun onFragmentCreated(fragment: Fragment, position: Int)
    }

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment = callback.createFragment(position)

    override fun getPageTitle(position: Int): CharSequence? = callback.getPageTitle(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (fragment is Fragment) callback.onFragmentCreated(fragment, position)
        return fragment
    }
}
