package components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import viewmodel.LoadingViewModel

@Composable
fun SubscribeToLoading(viewModel: LoadingViewModel) {
    // Until the LiveData holds a value, false is used, so no dialog shows at first.
    val isLoading by remember(viewModel) { viewModel.isLoading.asFlow() }.collectAsStateWithLifecycle(initialValue = false)

    // The dialog closes only when isLoading turns false, because onDismissRequest does nothing.
    if (isLoading) {
        Dialog(
            // The dialog stays visible until isLoading changes
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false, // User cannot close with back button
                dismissOnClickOutside = false, // User cannot close by clicking outside
            ),
            content = LoadingIndicatorSingletons.loadingIndicatorContent
        )
    }
}
