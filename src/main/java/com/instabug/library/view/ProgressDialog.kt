/*
 * Defines a show, dismiss and visibility contract for a progress dialog, plus a fluent Builder.
 * The Builder collects a message and an optional color, then passes them to ProgressDialogImpl
 * when build receives a Context.
 */
package com.instabug.library.view

import android.content.Context

import androidx.annotation.ColorInt

import com.instabug.library.R

interface ProgressDialog {

    /**
     * Shows the progress dialog
     */
    fun show()

    /**
     * Dismisses the dialog
     */
    fun dismiss()

    /**
     * @return `true` if the dialog is visible, `false` otherwise
     */
    fun isShowing(): Boolean

    class Builder {

        private var message = ""
        /**
         * Null means no color was chosen, and the implementation then picks one from the color
         * theme.
         */
        private var color: Int? = null
        /**
         * No setter changes this, so built dialogs are always non-cancelable.
         */
        private var cancelable = false
        private var style = R.style.InstabugDialogStyle

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setColor(@ColorInt color: Int): Builder {
            this.color = color
            return this
        }

        fun build(context: Context): ProgressDialog =
            ProgressDialogImpl(context, color, style, message, cancelable)
    }
}
