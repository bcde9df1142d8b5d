/*
 * Base for bottom-sheet dialogs that inflate a view binding and can show a full-screen,
 * non-cancelable progress overlay. onCreate runs the subclass hook, then applies the transparent
 * sheet style. onCreateView builds the binding. onViewCreated stores the activity as context and
 * builds the overlay, so the context getters and progress methods work only after it.
 * onDestroyView lets the subclass clean up before the binding is cleared.
 */
package app.base2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding
import app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Suppress("PropertyName")
abstract class BaseBottomSheetFragment<B : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: B? = null
    protected lateinit var mContext: Context
    private lateinit var progressDialog: Dialog

    /**
     * Throws a NullPointerException outside the span between onCreateView and onDestroyView.
     */
    protected val binding: B get() = _binding!!
    /**
     * Both getters return the activity stored in onViewCreated; reading either earlier throws
     * because mContext is lateinit.
     */
    protected val hostContext: Context get() = mContext
    protected val fragmentContext: Context get() = mContext

    protected open fun onInitialize() = Unit

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    protected fun setContext(context: Context) {
        this.mContext = context
    }

    private fun initProgressDialog() {
        progressDialog = Dialog(requireContext())
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.include_progressbar_preloader)
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    protected fun getBottomSheetBehavior(): BottomSheetBehavior<View>? {
        // design_bottom_sheet is the Material container holding the sheet content; this returns
        // null while no dialog exists or that view is not found.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return null
        return BottomSheetBehavior.from(bottomSheet)
    }

    protected fun expandBottomSheet() {
        val behavior = getBottomSheetBehavior() ?: return
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed set, dragging down from expanded hides the sheet instead of stopping
        // at the collapsed height.
        behavior.skipCollapsed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInitialize()
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = bindingInflater.invoke(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The hook runs before _binding is cleared, so subclasses can still use binding there.
        onDestroyBinding()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContext(requireActivity())
        initProgressDialog()
    }

    protected open fun onDestroyBinding() = Unit

    fun showProgress() {
        progressDialog.show()
    }

    fun dismissProgress() {
        progressDialog.dismiss()
    }

    fun setProgressShown(isShow: Boolean) {
        if (isShow) progressDialog.show()
        else progressDialog.dismiss()
    }
}
