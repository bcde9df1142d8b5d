/*
 * Two Material 3 buttons with rounded corners. The grey one lays out an optional icon before its
 * title in a row, and the primary one shows only text. Each turns its corner radius into a
 * RoundedCornerShape, replaces only the container colour of the default button colours, and passes
 * onClick straight to Button.
 */
package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppModifiers
import ui.theme.buttonText
import ui.theme.getTypography
import ui.theme.titleMediumStyle

@Composable
fun GreyButtonRoundedCorner(
    title: String,
    contentPadding: Dp = 16.dp,
    cornerRadius: Dp = 12.dp,
    contentSpacing: Dp = 8.dp,
    icon: Int? = null,
    contentDescription: String? = null,
    onClick: () -> Unit
) {
    // The grey button always takes its modifier from the theme and has no parameter to override
    // it, unlike the primary button.
    val buttonModifier = AppModifiers.buttonModifier()

    // A single Dp value pads all four sides equally, so the default gives 16.dp on each edge.
    val buttonContentPadding = PaddingValues(contentPadding)
    val roundedCornerShape = RoundedCornerShape(cornerRadius)

    val buttonColors = androidx.compose.material3.ButtonDefaults.buttonColors(
        containerColor = AppColors.grey()
    )

    Button(
        onClick = onClick,
        modifier = buttonModifier,
        colors = buttonColors,
        shape = roundedCornerShape,
        contentPadding = buttonContentPadding
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // icon is a drawable resource id for painterResource. When it is null, neither the
            // icon nor the spacer is drawn, so the title starts right at the padding edge.
            if(icon != null) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = contentDescription,
                    tint = AppColors.iconTint()
                )
                Spacer(modifier = Modifier.width(contentSpacing)) // Space between icon and text
            }
            Text(
                text = title,
                style = getTypography().titleMediumStyle
            )
        }

    }
}


/**
 * No contentPadding is passed, so Button's own default padding applies. The default modifier is
 * built from the theme at each call unless the caller supplies one.
 */
@Composable
fun PrimaryButtonRoundedCorner(
    title: String,
    modifier: Modifier = AppModifiers.buttonModifier(),
    cornerRadius: Dp = 12.dp,
    onClick: () -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(cornerRadius)

    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = AppColors.primary()
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        colors = buttonColors,
        shape = roundedCornerShape
    ) {
        Text(
            text = title,
            style = getTypography().buttonText
        )
    }
}
