/*
 * Inflates the video menu sheet and wires its two buttons to the MenuClickListener given at
 * construction, which is the sheet's only link back to its caller.
 */
package com.obmevel.screenrecorder.view.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obmevel.screenrecorder.R

/** A video's menu: Share and Delete, each reported to the listener before the sheet closes. */
class BottomSheetVideoMenu(private val menuClickListener: MenuClickListener) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_video_menu, container, false)
        // Both lookups use !!, so the layout must hold btnShare and btnDelete or creating the view
        // throws a NullPointerException. Each click calls the listener first and only then
        // dismisses.
        view.findViewById<View>(R.id.btnShare)!!.setOnClickListener {
            menuClickListener.onShareButtonClicked()
            dismiss()
        }
        view.findViewById<View>(R.id.btnDelete)!!.setOnClickListener {
            menuClickListener.onDeleteButtonClicked()
            dismiss()
        }
        return view
    }

    interface MenuClickListener {
        fun onDeleteButtonClicked()
        fun onShareButtonClicked()
    }
}
