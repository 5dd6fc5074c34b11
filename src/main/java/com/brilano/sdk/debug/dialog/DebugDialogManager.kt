/*
 * Builds two simple debug UIs from static calls: a message dialog whose single button only closes
 * it, and a dropdown popup listing place groups. For the popup, showPlaceGroupPopup inflates a
 * DebugPopupWindow, styles its content and binds the list through PlaceGroupPopAdapter. It then
 * shows the popup under the anchor view. A click reported by the adapter first closes the popup
 * and then hands the chosen group to the caller's callback.
 */
package com.brilano.sdk.debug.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ListView
import android.widget.PopupWindow
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.adapter.PlaceGroupPopAdapter
import com.brilano.sdk.debug.bean.DebugPopWindowData
import com.brilano.sdk.debug.util.formatString
import com.brilano.sdk.debug.util.setRoundBackground

class DebugDialogManager {

    companion object {

        /**
         * positiveText defaults to the localized confirm label, so callers usually pass only the
         * message.
         */
        fun showMessageDialog(
            context: Context,
            msg: String,
            positiveText: String = formatString(R.string.brilano_debug_dialog_confirm)
        ) {
            AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(positiveText) { di, i -> dismissDialog(di, i) }
                .show()
        }

        /**
         * The button index is ignored, and a null dialog interface is skipped by the safe call.
         */
        private fun dismissDialog(di: DialogInterface?, i: Int) {
            di?.dismiss()
        }

        fun showPlaceGroupPopup(
            context: Context,
            anchorView: View,
            xOff: Int = 0,
            yOff: Int = 0,
            placeGroupDataList: List<DebugPopWindowData.PlaceGroupData>,
            clickCallback: ((DebugPopWindowData.PlaceGroupData)->Unit)? = null
        ): PopupWindow {
            val popupWindow = DebugPopupWindow(
                context = context,
                layoutResId = R.layout.brilano_debug_layout_popup_place_group
            )

            // Paints the inflated content with the light fill and a 6.0f corner radius; if
            // inflation gave no content view, this step is skipped.
            popupWindow.contentView?.let {
                it.setRoundBackground(
                    context.resources.getColor(R.color.brilano_debug_F8F8F9),
                    6.0f
                )
            }

            // Replaces the null background set in DebugPopupWindow's constructor with a fully
            // transparent one, so only the rounded content is drawn.
            popupWindow.setBackgroundDrawable(
                ColorDrawable(0)
            )

            val groupListView = popupWindow.contentView?.findViewById<ListView>(R.id.brilano_debug_lv_group)

            // When the layout has no ListView with this id, the popup still opens but with no
            // rows.
            groupListView?.also { g ->
                val adapter = PlaceGroupPopAdapter(
                    context,
                    placeGroupDataList
                ) {
                    // Dismissing first means the callback runs after the popup is already closed.
                    popupWindow.dismiss()
                    clickCallback?.invoke(it)
                }
                g.adapter = adapter
            }

            popupWindow.showAtAnchor(anchorView, xOff, yOff)

            // Returned so the caller can dismiss the popup later or check whether it is still
            // showing.
            return popupWindow
        }
    }
}
