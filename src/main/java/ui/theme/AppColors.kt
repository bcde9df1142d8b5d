package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colours of the Compose screens, taken from AppTheme's colour scheme.
 */
object AppColors {
    /** A fixed colour: text styles built outside composition read it. */
    val titleColor = Color(0xFF212121)

    @Composable
    fun primary() = MaterialTheme.colorScheme.primary

    @Composable
    fun textColor() = MaterialTheme.colorScheme.onSurfaceVariant

    @Composable
    fun grey() = MaterialTheme.colorScheme.surfaceVariant

    @Composable
    fun iconTint() = MaterialTheme.colorScheme.onSurfaceVariant

    @Composable
    fun loadingBackground() = MaterialTheme.colorScheme.surface
}
