package adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A pager of [pageCount] fragments that [callback] makes and names. The callback also hears of each
 * page the pager puts in place, new or restored after the activity was recreated, so it can keep a
 * reference to it.
 */
class CloudFilesPagerAdapter(
    fragmentManager: FragmentManager,
    val pageCount: Int,
    private val callback: Callback,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    interface Callback {
        fun createFragment(position: Int): Fragment

        fun getPageTitle(position: Int): String?

        fun onFragmentCreated(fragment: Fragment, position: Int)
    }

    override fun getItem(position: Int): Fragment = callback.createFragment(position)

    override fun getCount(): Int = pageCount

    override fun getPageTitle(position: Int): CharSequence? = callback.getPageTitle(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        callback.onFragmentCreated(fragment, position)
        return fragment
    }
}
