/*
 * Base activity that fixes the setup order: the title feature is dropped, the layout from
 * getLayoutId() is set, then onPreInit, initViews and onPostInit run, so subclasses find their
 * views already inflated.
 */
package com.brilano.sdk.debug.activity.base

import android.app.Activity
import android.os.Bundle
import android.view.Window

abstract class BaseActivity : Activity() {

    abstract fun initViews()
    abstract fun getLayoutId(): Int
    open fun onPreInit() {}
    open fun onPostInit() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        onPreInit()
        initViews()
        onPostInit()
    }
}
