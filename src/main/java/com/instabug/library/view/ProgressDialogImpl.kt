/*
 * Implements the progress dialog as an AlertDialog around an inflated layout holding a message
 * text and a tinted progress bar. The tint color is settled once at construction. The AlertDialog
 * itself is created lazily, so whichever of show, dismiss or isShowing runs first triggers the
 * inflation and view binding.
 */
package com.instabug.library.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog

import com.instabug.library.InstabugColorTheme
import com.instabug.library.R

import ui.ProgressBarTint

import app.settings.SettingsFacade

class ProgressDialogImpl(
    context: Context,
    color: Int?,
    @param:StyleRes private val theme: Int,
    private var message: String,
    private var cancelable: Boolean
) : ProgressDialog {

    private var color: Int = 0
    private var progressBar: ProgressBar? = null
    private var messageView: TextView? = null

    /** builds the dialog only when needed  */
    private val dialog by lazy {
        buildDialog(
            AlertDialog.Builder(context, theme),
            context
        ).create()
    }

    init {
        // Example: with no color passed and the dark theme active in SettingsFacade, the bar is
        // tinted light gray; under any other theme it is black.
        this.color = color ?: if (isDarkTheme()) Color.LTGRAY else Color.BLACK
    }

    /**
     * If a view is absent from the layout, its field stays null and the safe call skips applying
     * the text or tint.
     */
    private fun bindViews(view: View) {
        // bind text view
        messageView = view.findViewById<TextView>(R.id.ib_progress_text)?.apply {
            text = message
        }
        // bind progress bar
        progressBar = view.findViewById<ProgressBar>(R.id.ib_progress_bar)?.apply {
            ProgressBarTint.tint(this, color)
        }
    }

    private fun buildDialog(builder: AlertDialog.Builder, context: Context): AlertDialog.Builder {
        val view = View.inflate(context, R.layout.instabug_progress_dialog, null)

        builder.setView(view)
        builder.setCancelable(cancelable)

        bindViews(view)

        return builder
    }

    private fun isDarkTheme(): Boolean =
        SettingsFacade.getInstance().colorTheme == InstabugColorTheme.InstabugColorThemeDark

    /**
     * Dismissing a dialog that is not showing does nothing, but it still builds the dialog,
     * because isShowing reads the lazy value.
     */
    override fun dismiss() {
        if (isShowing()) {
            dialog.dismiss()
        }

    }

    override fun isShowing(): Boolean = dialog.isShowing

    /**
     * The guard keeps repeated calls from showing the dialog again while it is already visible.
     */
    override fun show() {
        if (!isShowing()) {
            dialog.show()
        }
    }
}
