package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.view.ViewGroup

/**
 * A pager of [pageCount] fragments, each made and titled by [callback]. The callback also hears of
 * every fragment the pager puts in place, whether made now or restored by the fragment manager.
 */
class CallbackPagerAdapter(
    fm: FragmentManager,
    val pageCount: Int,
    private val callback: Callback,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    interface Callback {
        fun createFragment(position: Int): Fragment

        fun getPageTitle(position: Int): String?

        fun onFragmentCreated(fragment: Fragment, position: Int)
    }

    override fun getCount(): Int = pageCount

    override fun getItem(position: Int): Fragment = callback.createFragment(position)

    override fun getPageTitle(position: Int): CharSequence? = callback.getPageTitle(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        callback.onFragmentCreated(fragment, position)
        return fragment
    }
}
