/*
 * Shows a non-cancellable dialog with a title, a message, an optional icon and one button. That
 * button's click passes the dialog itself to okAction, and the click handler does not dismiss it.
 */
package app.common2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import commonres.IdRes
import commonres.LayoutRes

class MessageDialog(
    context: Context,
    @param:DrawableRes private val iconRes: Int?,
    private val message: String,
    private val title: String,
    private val okAction: Function1<Dialog, Unit>
) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, since a window feature has to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutRes.messageDialog)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own shape show, then the window is
        // widened to full width with its height fitting the content.
        if (getWindow() != null) {
            getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (getWindow() != null) {
            getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        (findViewById<TextView>(IdRes.dialogTitle)).setText(title)
        (findViewById<TextView>(IdRes.dialogMessage)).setText(message)
        (findViewById<Button>(IdRes.okButton)).setOnClickListener(View.OnClickListener { view: View? ->
            onOkClicked(
                view
            )
        })

        val imageView = findViewById<ImageView>(IdRes.dialogIcon)
        // A null icon hides the image view entirely so it takes no space; otherwise the resource
        // is shown.
        if (iconRes == null) {
            imageView.setVisibility(View.GONE)
        } else {
            imageView.setVisibility(View.VISIBLE)
            imageView.setImageResource(iconRes)
        }
    }

    private fun onOkClicked(view: View?) {
        okAction.invoke(this)
    }
}
