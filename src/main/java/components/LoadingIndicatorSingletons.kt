/*
 * Holds one composable lambda for a loading indicator: a 100.dp box with the theme's loading
 * background and 8.dp rounded corners, with a circular spinner centred inside.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.AppColors

object LoadingIndicatorSingletons {

    val loadingIndicatorContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(100.dp) // Set a fixed size for the dialog content
                .background(AppColors.loadingBackground(), RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            // With no progress value given, the indicator spins indefinitely instead of showing a
            // fraction done.
            CircularProgressIndicator()
        }
    }

}
