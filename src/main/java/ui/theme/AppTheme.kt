package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.pelnero.operation.R

/**
 * The app's Material 3 theme for Compose screens: the app's primary colours and its typography.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.colorPrimary),
            primaryContainer = colorResource(R.color.colorPrimaryDark),
        ),
        typography = getTypography(),
        content = content
    )
}
