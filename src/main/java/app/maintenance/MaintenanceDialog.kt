package app.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBottomSheetFragment
import com.pelnero.core.databinding.DialogMaintenanceBinding
import com.pelnero.datacore.data.model.launchDarklyModels.MaintenanceDarklyModel
import java.util.Locale

class MaintenanceDialog(
    private val maintenanceDarklyModel: MaintenanceDarklyModel,
    private val onDismissed: () -> Unit,
) : BaseBottomSheetFragment<DialogMaintenanceBinding>() {

    // Used when the system re-creates the sheet: the built-in maintenance message shows, and
    // the sheet still closes only through explicit dismissal.
    constructor() : this(MaintenanceDarklyModel(), {})

    companion object {

    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogMaintenanceBinding {
        return DialogMaintenanceBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps no longer cancel the sheet, so it closes only through
        // explicit dismissal.
        isCancelable = false
        // Any English locale, with or without a region such as en-US, shows messageEN; other
        // locales get messageAR.
        if (Locale.getDefault().language == Locale.ENGLISH.language) {
            binding.textView.text = maintenanceDarklyModel.messageEN
        } else {
            binding.textView.text = maintenanceDarklyModel.messageAR
        }
        // This replaces the fragment's own dismiss listener, so onDismiss is forwarded explicitly
        // before onDismissed.
        dialog?.setOnDismissListener {
            onDismiss(it)
            onDismissed()
        }
    }
}
