package components

import androidx.annotation.StringRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ui.theme.AppColors
import ui.theme.bodyMediumStyle
import ui.theme.getTypography

/**
 * A centred paragraph of body text, such as the explanation under a screen's title.
 */
@Composable
fun descriptionText(@StringRes textId: Int) {
    Text(
        text = stringResource(id = textId),
        color = AppColors.textColor(),
        textAlign = TextAlign.Center,
        style = getTypography().bodyMediumStyle
    )
}
