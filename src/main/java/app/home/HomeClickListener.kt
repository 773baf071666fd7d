/*
 * Handles taps on the home screen by dispatching on the clicked view's id. Every tap first passes
 * a shared debounce check and is ignored while the activity is finishing. The selection cases act
 * on the list fragment's adapter, reached through the activity's home fragment, and do nothing
 * when that fragment, its context or its adapter is missing. The other cases open screens for
 * cloud files, merging, subscription, search, login or the account, and some first log analytics
 * events that depend on login state.
 */
package app.home

import android.content.Intent
import android.view.View
import app.auth.SessionStore
import app.pdf.ui.DocumentBatchJob
import app.tasks.ClickDebouncer
import app.ui.binding.HomeBinding
import hf.Analytics
import app.util.ShareHelper
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudFilesActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudLoginGuideActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login.LitePdfAccountActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login.LitePdfLoginActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfMergeActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search.LitePdfDocSearchActivity

/**
 * Holds the activity and binding only to read the current fragments and the select-all icon; it
 * keeps no other state between clicks.
 */
class HomeClickListener(
    private val activity: LitePdfReaderHomeActivity,
    private val binding: HomeBinding
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Taps during the debounce window, and taps on a finishing activity, are dropped before
        // any navigation or list change happens.
        if (ClickDebouncer.isBlocked() || activity.isFinishing) {
            return
        }
        when (view?.id) {
            2131362347 -> {
                LitePdfReaderHomeActivity.setSelectionMode(activity, true)
            }
            2131362306 -> {
                LitePdfReaderHomeActivity.setSelectionMode(activity, false)
            }
            2131362307 -> {
                val selectAll = binding.selectionTopBar.ivSelectAll
                // The new state is the inverse of the select-all icon, so the icon acts as a
                // toggle: if it is unselected, every item becomes selected, and a second tap
                // clears them all.
                val newState = !selectAll.isSelected
                val tabsFragment = activity.homeFragment
                val listFragment = tabsFragment?.listFragment()
                if (listFragment != null && listFragment.context != null) {
                    val adapter = listFragment.adapter
                    if (adapter != null) {
                        adapter.items.forEach { item -> item.selected = newState }
                        // Items are changed in place, so the adapter must be refreshed for the
                        // list to show the new checks.
                        adapter.refresh()
                    }
                }
                // The icon is flipped even when no adapter is available, so it can differ from the
                // list.
                selectAll.isSelected = newState
            }
            2131362333 -> {
                val tabsFragment = activity.homeFragment
                val listFragment = tabsFragment?.listFragment()
                if (listFragment != null && listFragment.context != null) {
                    val adapter = listFragment.adapter
                    if (adapter != null) {
                        val selectedItems = adapter.selectedItems()
                        val docs = ArrayList<DocEntity>(selectedItems.size)
                        selectedItems.forEach { item -> docs.add(item.doc) }
                        val viewModel = listFragment.viewModel()
                        // The job runs on Dispatchers.IO inside the view model's scope, so its
                        // lifetime follows the view model, not this listener; it gets its own list
                        // of the selected documents.
                        viewModel.viewModelScope.launch(Dispatchers.IO, block = DocumentBatchJob(docs, viewModel, null))
                    }
                }
            }
            2131362311 -> {
                // Users who are not logged in see the login guide, tagged with the source "home",
                // instead of the cloud file list.
                if (!SessionStore.isLoggedIn()) {
                    LitePdfCloudLoginGuideActivity.LoginGuideLauncher.start(activity, "home")
                } else {
                    val intent = Intent(activity, LitePdfCloudFilesActivity::class.java)
                    intent.putExtra("PAGE_SOURCE", "home")
                    activity.startActivity(intent)
                }
            }
            2131362334 -> {
                val tabsFragment = activity.homeFragment
                val listFragment = tabsFragment?.listFragment()
                val context = listFragment?.context
                if (context != null) {
                    val adapter = listFragment?.adapter
                    if (adapter != null) {
                        val selectedItems = adapter.selectedItems()
                        val files = ArrayList<File>(selectedItems.size)
                        // Each selected item becomes a File built from its stored path; whether
                        // that file exists is not checked here.
                        selectedItems.forEach { item -> files.add(File(item.doc.path)) }
                        ShareHelper.share(context, files)
                    }
                }
            }
            2131362332 -> {
                val tabsFragment = activity.homeFragment
                val listFragment = tabsFragment?.listFragment()
                // The fragment's host activity, not a plain context, is used because it starts the
                // merge screen.
                val context = listFragment?.activity
                if (context != null) {
                    val adapter = listFragment?.adapter
                    if (adapter != null) {
                        val selectedItems = adapter.selectedItems()
                        val ids = ArrayList<Long>(selectedItems.size)
                        selectedItems.forEach { item -> ids.add(item.doc.id) }
                        // The ids go into the intent as a LongArray extra, in the adapter's
                        // selection order.
                        val array = ids.toLongArray()
                        val intent = Intent(context, LitePdfMergeActivity::class.java)
                        intent.putExtra("key_ids", array)
                        intent.putExtra("key_from", "home")
                        context.startActivity(intent)
                    }
                }
            }
            2131362355 -> {
                Analytics.logEvent("vip_button_click")
                Analytics.logEvent("enter_vip_page_source", "home")
                LitePdfSubscriptionActivity.start(activity, "home")
            }
            2131363495 -> {
                val intent = Intent(activity, LitePdfDocSearchActivity::class.java)
                intent.putExtra(LitePdfDocSearchActivity.EXTRA_FROM_WIDGET, false)
                activity.startActivity(intent)
            }
            2131363351 -> {
                if (SessionStore.isLoggedIn()) {
                    val user = SessionStore.currentUser()
                    // A missing user counts as an expiry time of 0, which the next line treats as
                    // expired; for example, an expiry time one hour in the future gives
                    // "login_vip", and 0 gives "login_user".
                    val expireTime = if (user != null) user.expireTime() else 0L
                    val vipExpired = expireTime == 0L || expireTime < System.currentTimeMillis()
                    val source = if (vipExpired) "login_user" else "login_vip"
                    Analytics.logEvent("click_avatar", source)
                } else {
                    Analytics.logEvent("click_avatar", "no_login")
                }
                // The login state is read again rather than reused, so the screen that opens
                // follows whatever the session store reports at this point.
                if (SessionStore.isLoggedIn()) {
                    activity.startActivity(Intent(activity, LitePdfAccountActivity::class.java))
                } else {
                    Analytics.logEvent("show_login_page", "home")
                    activity.startActivity(Intent(activity, LitePdfLoginActivity::class.java))
                }
            }
            else -> {}
        }
    }
}
