/*
 * Gives the debugger UI a Context without one being passed in: the app context comes from
 * ActivityThread through reflection and is used to read strings, screen density and EU traffic.
 * The file also compares version strings, builds rounded backgrounds and calls no-argument methods
 * through reflection.
 */
package com.brilano.sdk.debug.util

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.brilano.sdk.core.api.ATSDK

/**
 * The Method is looked up once, on first use; each appContext call still invokes it.
 */
private val currentApplication by lazy { Class.forName("android.app.ActivityThread").getMethod("currentApplication") }

/** The running application, so the debugger needs no init call. */
fun appContext(): Context = currentApplication.invoke(null) as Context

fun getAppContext(): Context = appContext()

/**
 * These string helpers differ only in name. Each goes through Context.getString, which throws if
 * the id is not a string resource.
 */
fun getDebugString(resId: Int, vararg args: Any): String = appContext().getString(resId, *args)

fun debugString(resId: Int): String = appContext().getString(resId)

fun formatString(resId: Int, vararg args: Any): String = appContext().getString(resId, *args)

fun formatResString(resId: Int, vararg args: Any?): String = appContext().getString(resId, *args)

fun getResString(resId: Int): String = appContext().getString(resId)

fun isGdprRegion(): Boolean = ATSDK.isEUTraffic(appContext())

/**
 * Adds 0.5 before truncating, which rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus
 * 0.5 gives 8.
 */
fun dpToPx(dp: Float): Int = (dp * appContext().resources.displayMetrics.density + 0.5f).toInt()

/** Compares dotted versions number by number: > 0 when [a] is newer, for example "1.10" > "1.9". */
fun compareVersion(a: String, b: String): Int {
    // Parts that are not numbers count as 0, so "1.0-beta" compares as 1.0.
    val x = a.split(".").map { it.toIntOrNull() ?: 0 }
    val y = b.split(".").map { it.toIntOrNull() ?: 0 }
    // Missing parts count as 0, so "1.2" equals "1.2.0".
    for (i in 0 until maxOf(x.size, y.size)) {
        val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return 0
}

fun View.setRoundBackground(color: Int, radius: Float) = setCornerBackground(color, radius)

fun View.setCornerBackground(color: Int, radius: Float) = setCornerBackground(color, radius, radius, radius, radius)

/** Radii in dp: top-left, top-right, bottom-right, bottom-left. */
fun View.setCornerBackground(color: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
    // Each radius is converted to pixels once and written twice below, because GradientDrawable
    // takes an x and a y radius for each corner.
    val radii = floatArrayOf(topLeft, topRight, bottomRight, bottomLeft).map { dpToPx(it).toFloat() }
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadii = floatArrayOf(radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3])
    }
}

object DebugReflectUtils {
    /**
     * Looks up a public method with no parameters; a missing method or a failing call throws.
     */
    fun callSimpleMethod(clazz: Class<*>, methodName: String, target: Any): Any? = clazz.getMethod(methodName).invoke(target)
}
