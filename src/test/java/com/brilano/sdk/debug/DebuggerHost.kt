/*
 * Lets tests show debugger pages inside one activity. Fragment pages go into the content
 * container, while presenter-driven pages appear in a single view built here that is swapped in
 * for them. Presenters report back through the view interfaces: the methods store the header,
 * source info and fold lists, rebuild the list adapter on each change and collect messages into an
 * on-screen log. Tests switch pages with open, openDetail or openPlacements, drain the main looper
 * through layOut(), find views with row() and save images with shot().
 */
package com.brilano.sdk.debug

import android.app.Fragment
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.brilano.sdk.debug.activity.base.BaseCommonViewActivity
import com.brilano.sdk.debug.adapter.FoldListViewAdapter
import com.brilano.sdk.debug.bean.DebuggerError
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.LoadAdBean
import com.brilano.sdk.debug.bean.MediatedInfo
import com.brilano.sdk.debug.bean.OnlinePlcInfo
import com.brilano.sdk.debug.contract.onlineplc.OnlineAdPlcContract
import com.brilano.sdk.debug.contract.onlineplc.OnlineAdPlcModel
import com.brilano.sdk.debug.contract.onlineplc.OnlineAdPlcPresenter
import com.brilano.sdk.debug.contract.sourcetest.SourceTestContract
import com.brilano.sdk.debug.contract.sourcetest.SourceTestModel
import com.brilano.sdk.debug.contract.sourcetest.SourceTestPresenter
import com.brilano.sdk.debug.fragment.NetworkDebuggerFragment
import com.brilano.sdk.debug.fragment.NetworkDebuggerInfoFragment
import com.brilano.sdk.debug.fragment.base.BaseFragment
import com.brilano.sdk.debug.fragment.base.BaseIntegrateStatusFragment
import com.brilano.sdk.debug.manager.DebugSdkBridge
import com.brilano.sdk.debug.view.listener.FoldItemViewClickListener
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The example's host: a debugger activity (title bar + content) that shows the fragment pages, and is the view of the
 * source test and online placement presenters, whose page is a fold list, a message log and an ad container.
 */
class DebuggerHost : BaseCommonViewActivity(), BaseIntegrateStatusFragment.DetailHost, SourceTestContract.View,
    OnlineAdPlcContract.PlcDebugView, OnlineAdPlcContract.AdSourceDebugView {
    /**
     * Every message shown since the page was last reset, in arrival order; tests assert on it
     * directly.
     */
    val messages = mutableListOf<String>()
    /**
     * Main fold lists, drawn below sourceInfo and header.
     */
    var lists = listOf<FoldListData>()
    /**
     * Set by showFoldData with the placement info group; a click on a grouped item requires it.
     */
    var header: FoldListData? = null
    /**
     * Set by showFoldItem and drawn first, above the header.
     */
    var sourceInfo: FoldListData? = null
    /**
     * The last LoadAdBean a presenter passed to showAd or showLoadAd.
     */
    var loadAdBean: LoadAdBean? = null
    /**
     * Replaced by each openDetail call whose mode is not 3.
     */
    var sourceTest: SourceTestPresenter? = null
    /**
     * Created on first use with this activity as both its views, and shared by all placement
     * pages.
     */
    val plc by lazy { OnlineAdPlcPresenter(this, OnlineAdPlcModel()) }
    private val listView by lazy { ListView(this) }
    private val logView by lazy { TextView(this).apply { setPadding(24, 24, 24, 24) } }
    val adBox by lazy { FrameLayout(this) }
    /**
     * The view for presenter-driven pages: zero height with weight 1 gives the list all the height
     * the log and the ad box leave over.
     */
    private val page by lazy {
        LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(listView, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(logView)
            addView(adBox)
        }
    }
    private val containerId = R.id.brilano_debug_ac_content_container
    /**
     * Looked up in the layout from getLayoutId; the non-null assertion throws if it lacks the
     * container.
     */
    private val container get() = findViewById<ViewGroup>(containerId)!!

    override fun getLayoutId() = R.layout.brilano_debug_ac_basic
    override fun isShareSupported() = true
    /**
     * Shares whatever the current fragment offers; while the view page is shown there is no
     * fragment, so the result is null.
     */
    override fun getShareBean() = (fragmentManager.findFragmentById(containerId) as? BaseFragment)?.getShareBean()

    /**
     * Turns each network in the SDK information into a status that reports success and supports
     * debug mode, so network pages offer the debug test.
     */
    fun networks() = DebugSdkBridge.sdkInfo.networks.map {
        MediatedInfo.NetworkStatus(it.firmId, name = it.name, version = it.version, adapterVersion = it.adapterVersion,
            status = MediatedInfo.MediatedStatus.SUCCEED, mediatedAdvice = it.advice, supportDebugMode = true)
    }

    fun open(fragment: Fragment) {
        // Takes the view page out first so it is not drawn beside the fragment; commitNow creates
        // the fragment's views before the caller lays out.
        container.removeView(page)
        fragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
    }

    fun openNetwork(status: MediatedInfo.NetworkStatus) = open(NetworkDebuggerFragment.newInstance().also { it.setNetworkStatus(status) })

    override fun openDetail(mode: Int, networkStatus: MediatedInfo.NetworkStatus?, foldItem: FoldItem?) {
        // Mode 3 opens the network info page; any other mode starts a source test for the given
        // debugger info.
        if (mode == 3) return open(NetworkDebuggerInfoFragment.newInstance().also { it.setNetworkStatus(networkStatus) })
        // Kept so tests can drive loading and showing themselves.
        val presenter = SourceTestPresenter(this, SourceTestModel()).also { sourceTest = it }
        showPage(listOf(presenter.buildNetworkFoldList(foldItem?.debuggerInfo, networkStatus)))
        // The presenter receives the page and the ad box to place the test ad into.
        presenter.showAdTest(this, page, adBox, foldItem?.debuggerInfo, networkStatus)
    }

    fun openPlacements() {
        showPage(emptyList())
        // The list arrives through the main looper, so callers idle it before reading.
        plc.loadPlcList(this)
    }

    private fun showPage(data: List<FoldListData>) {
        // Removes the current fragment so its views do not overlap the page.
        fragmentManager.findFragmentById(containerId)?.let { fragmentManager.beginTransaction().remove(it).commitNow() }
        // addView fails for a view that already has a parent, so the page is added only once.
        if (page.parent == null) container.addView(page)
        // Resets the previous page's header, messages and ads so none of them carries over.
        header = null
        sourceInfo = null
        messages.clear()
        logView.text = ""
        adBox.removeAllViews()
        showFoldList(data)
    }

    override fun showFoldList(foldListDataList: List<FoldListData>) {
        lists = foldListDataList
        refresh()
    }

    override fun refresh() {
        // Builds a new adapter over sourceInfo, header and lists in that order, skipping whichever
        // are null. Clicks are routed by item content: an item with an ad source selects that
        // source, an item with groups opens the group choice for the current header, and anything
        // else opens that placement.
        FoldListViewAdapter(this, listView, listOfNotNull(sourceInfo, header) + lists).setItemClickListener(object : FoldItemViewClickListener {
            override fun onFoldItemSelected(view: View?, foldItem: FoldItem?) = when {
                foldItem?.adSource != null -> plc.showAdSource(this@DebuggerHost, foldItem)
                // header!! assumes showFoldData already ran for the current placement.
                foldItem?.viewData?.groups != null -> plc.showPlcItem(this@DebuggerHost, view, foldItem, header!!)
                else -> showPlc(foldItem?.viewData)
            }
        })
    }

    private fun showPlc(viewData: OnlinePlcInfo.PlcViewData?) {
        showPage(emptyList())
        plc.showPlcView(this, viewData)
    }

    override fun showFoldData(foldListData: FoldListData) {
        header = foldListData
        refresh()
    }

    override fun showFoldItem(foldListData: FoldListData) {
        sourceInfo = foldListData
        refresh()
    }

    /**
     * Both only redraw from the stored lists, header and source info.
     */
    override fun showAdSources(adSourceDataList: List<OnlinePlcInfo.AdSourceData>) = refresh()
    override fun showFoldDetail(foldListData: FoldListData) = refresh()
    override fun showError(error: DebuggerError.Error) = showMessage(error.msg)
    /**
     * Only records the bean; nothing is shown.
     */
    override fun showLoadAd(loadAdBean: LoadAdBean) = showAd(loadAdBean)

    override fun showAd(loadAdBean: LoadAdBean) {
        this.loadAdBean = loadAdBean
    }

    override fun showMessage(msg: String) {
        messages += msg
        // The log view shows all messages, one per line.
        logView.text = messages.joinToString("\n")
    }

    /** Runs what is due on the main thread, then lays the window out at the screen size. */
    fun layOut(): View {
        shadowOf(Looper.getMainLooper()).idle()
        val metrics = resources.displayMetrics
        return window.decorView.apply {
            measure(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.EXACTLY))
            layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
    }

    /** The row (or button) showing [text]. */
    fun row(text: String): View = find(layOut()) { it is TextView && it.text.toString() == text }!!.let { if (it.isClickable) it else it.parent as View }

    /**
     * Depth-first search in child order that checks each view before its children and returns the
     * first match.
     */
    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    fun shot(name: String) {
        val root = layOut()
        // The bitmap is the size of the laid-out decor view, i.e. the screen.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Writes relative to the working directory, creating the folder if needed and overwriting
        // an existing file of the same name.
        File("target/debugger-screens").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
