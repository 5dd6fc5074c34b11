/*
 * Adds a shared title bar to BaseActivity: initViews finds it, sets its title and share button,
 * and routes its back and share clicks. Subclasses opt into sharing by overriding isShareSupported
 * and getShareBean. A share click sends the bean's text through the system chooser.
 */
package com.brilano.sdk.debug.activity.base

import android.content.Intent
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.DebuggerShareBean
import com.brilano.sdk.debug.view.TitleBar

abstract class BaseCommonViewActivity : BaseActivity() {

    private var titleBar: TitleBar? = null

    /**
     * Subclasses that override this must call super, or the title bar is never found and its
     * listeners are never set.
     */
    override fun initViews() {
        initTitleBar()
    }

    open fun getShareBean(): DebuggerShareBean? {
        return null
    }

    open fun isShareSupported(): Boolean {
        return false
    }

    private fun initTitleBar() {
        titleBar = findViewById(R.id.brilano_debug_title_bar)
        val title = getDefaultTitle()
        // An empty title leaves the title bar's current title untouched.
        if (title.isNotEmpty()) {
            titleBar?.setTitle(title)
        }

        setShareSupport(isShareSupported())

        titleBar?.setOnBackListener { onBackClick() }
        titleBar?.setOnShareListener { onShareClick() }

    }

    open fun getDefaultTitle(): String {
        return getString(R.string.brilano_debug_debugger_tool)
    }

    fun updateTitle(title: String) {
        val titleBar: TitleBar? = findViewById(R.id.brilano_debug_title_bar)
        titleBar?.setTitle(title)
    }

    /**
     * Uses the field cached in initTitleBar, so calls made before initViews have no effect.
     */
    open fun setShareSupport(isSupportShare: Boolean) {
        titleBar?.setShareSupport(isSupportShare)
    }

    private fun onShareClick() {
        val bean = getShareBean()
        val shareContent: String = bean?.shareContent ?: ""
        // A null bean or an empty shareContent means nothing is sent and no chooser opens.
        if (shareContent.isEmpty()) {
            return
        }

        // with a share intent to share content
        val shareIntent: Intent = Intent().apply {
            this.action = Intent.ACTION_SEND
            this.type = "text/plain"
            this.putExtra(Intent.EXTRA_TEXT, shareContent)
        }

        startActivity(Intent.createChooser(shareIntent, "Share Debugger Data"))
    }

    private fun onBackClick() {
        onBackPressed()
    }
}
