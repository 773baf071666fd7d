/*
 * Tracks the direction of each AppBarLayout offset change by comparing it with the previous
 * offset. On expansion it slides the bottom bar up, and shows the scan fab when scanning is
 * enabled. On collapse it hides them again, acting through the HideBottomBehavior attached to the
 * bar's CoordinatorLayout params. Before hiding, it estimates whether the home list's items fill
 * more than the visible page; if they don't, it disables activity scrolling instead. lastOffset is
 * the only state carried between callbacks.
 */
package app.home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.HomeBinding
import kotlin.math.abs
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.HideBottomBehavior

/**
 * AppBar 偏移监听：根据滚动方向与页面高度计算底部栏显隐。
 */
class AppBarOffsetListener(
    private val activity: LitePdfReaderHomeActivity,
    private val binding: HomeBinding,
) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts at 0, so the first callback measures its delta from a fully expanded bar.
     */
    private var lastOffset = 0
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout == null) return
        if (activity.isSelectionMode) {
            // Kept current in selection mode so the first delta after leaving it reflects only new
            // movement.
            lastOffset = verticalOffset
            return
        }
        // The offset is 0 when expanded and negative when collapsed, so a positive delta means
        // expanding; e.g. -200 to -150 gives 50.
        val delta = verticalOffset - lastOffset
        lastOffset = verticalOffset
        val contentLayout = binding.bottomBar
        val scanHelper = activity.scanHelper
        // Only near the top counts as expanding: an offset of -100 shows the bar, while -150 falls
        // through to the else branch even with a positive delta.
        if (delta > 0 && verticalOffset > -120) {
            findBehavior(contentLayout)?.slideUp(contentLayout)
            if (scanHelper.scanEnabled) scanHelper.activity.binding.fab.show()
        } else {
            val homeTab = activity.homeFragment
            // null：首页不存在；false：列表内容不足一屏
            val showAll = homeTab?.let { tab ->
                val appBar = binding.appBar
                // Yields false when the list fragment, its binding, a positive item count or
                // either measured height is missing; otherwise it yields whether the items
                // overflow.
                tab.listFragment()?.let { list ->
                    list.binding?.let { listBinding ->
                        (list.adapter?.itemCount ?: 0).takeIf { it > 0 }?.let { count ->
                            appBar.measuredHeight.takeIf { it > 0 }?.let { hTopBar ->
                                listBinding.content.measuredHeight.takeIf { it > 0 }?.let { hPage ->
                                    if (list.itemHeight == 0) {
                                        // The row height is read from resources once and cached on
                                        // the list for later callbacks.
                                        list.itemHeight = list.resources.getDimensionPixelSize(2131165674)
                                    }
                                    // Integer division gives the rows that fit; e.g. page 2000,
                                    // top bar 300, app bar 300 and row 140 fit 10 rows, so 12
                                    // items give true.
                                    count > ((hPage - hTopBar - appBarLayout.measuredHeight) / list.itemHeight)
                                }
                            }
                        }
                    }
                } ?: false
            }
            // Only an explicit false disables scrolling; null, meaning no home fragment, takes the
            // else branch.
            if (showAll == false) {
                activity.setScrollEnabled(false)
            } else {
                val free = !activity.isSelectionMode && !activity.isSearchMode
                activity.setScrollEnabled(free)
                // Hides only while collapsing with less than 120 px of app bar still visible; e.g.
                // height 300 at offset -200 leaves 100.
                if (free && delta < 0 && (appBarLayout.measuredHeight - abs(verticalOffset) < 120)) {
                    findBehavior(contentLayout)?.slideDown(contentLayout)
                    if (scanHelper.scanEnabled) scanHelper.activity.binding.fab.hide()
                }
            }
        }
    }

    /** 取视图在 CoordinatorLayout 中的 HideBottomBehavior */
    @Suppress("UNCHECKED_CAST")
    private fun findBehavior(view: View): HideBottomBehavior<View>? =
        if (view.parent is CoordinatorLayout) {
            val params = view.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            // Any other behavior type yields null, so the slide calls are skipped.
            if (behavior is HideBottomBehavior<*>) behavior as HideBottomBehavior<View> else null
        } else null
}
