/*
 * Builds a new FoldListAdapter for the context on each invoke, so it can serve as a lazy
 * initializer.
 */
package com.brilano.sdk.debug.adapter

import android.content.Context

/**
 * factory for creating adapter
 */
internal class AdapterFactory(private val context: Context) : () -> FoldListAdapter {
    override fun invoke(): FoldListAdapter {
        return FoldListAdapter(context)
    }
}
