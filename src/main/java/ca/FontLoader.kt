package ca

import android.content.res.AssetManager
import android.graphics.Typeface

/** Typefaces from assets, each file loaded once. */
object FontLoader {

    private val cache = HashMap<String, Typeface>()

    fun load(assets: AssetManager, path: String): Typeface = synchronized(cache) {
        cache.getOrPut(path) { Typeface.createFromAsset(assets, path) }
    }
}
