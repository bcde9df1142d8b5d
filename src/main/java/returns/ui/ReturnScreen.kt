/*
 * Builds the Jetpack Compose returns screen: a full-size white column holding a header, a
 * description, a button that hands the click to the caller, and a help section at the bottom. The
 * loading subscription is attached to the same view model that the help button talks to.
 */
package returns.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import res.R
import viewmodel.ReturnsViewModel
import components.descriptionText
import components.GreyButtonRoundedCorner
import components.PrimaryButtonRoundedCorner
import components.SubscribeToLoading
import ui.theme.AppColors
import ui.theme.getTypography

/**
 * Returns screen with a header, a button to show the returns and a help section.
 */
@Composable
fun returnsScreen(
    viewModel: ReturnsViewModel,
    onShowReturnsClicked: () -> Unit
) {
    // This runs with the view model on every composition of the screen, before the column is laid
    // out.
    SubscribeToLoading(viewModel)
    Column(
        modifier = Modifier
            .background(color = Color.White)
            .fillMaxSize()
            .padding(
                horizontal = 16.dp, vertical = 8.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one below it split the leftover height equally. With 400dp free,
        // 200dp goes above the header and 200dp goes below the button, so the main block sits
        // mid-screen and the help section stays at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        returnsHeader()
        descriptionText(R.string.returns_description)
        Spacer(modifier = Modifier.height(24.dp))
        // The click goes to the caller's lambda, not to the view model, so the caller decides what
        // showing returns means.
        PrimaryButtonRoundedCorner(title = stringResource(R.string.show_returns), onClick = onShowReturnsClicked)
        Spacer(modifier = Modifier.weight(1f))
        helpSection(viewModel)
    }
}

@Composable
private fun helpSection(viewModel: ReturnsViewModel) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.help_section_message),
            color = AppColors.textColor(),
            textAlign = TextAlign.Center,
            style = getTypography().bodyMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Unlike the main button, this button calls the view model directly, so the help state it
        // toggles is held in ReturnsViewModel.
        GreyButtonRoundedCorner(
            title = stringResource(id = R.string.help_button),
            icon = R.drawable.ic_help,
            onClick = { viewModel.toggleHelpSection() },
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
private fun returnsHeader() {
    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_warehouse),
            contentDescription = "Warehouse",
            tint = Color.Unspecified // To preserve the original colors of the image
        )
        Spacer(modifier = Modifier.height(8.dp))
        // No color is set here, so the title takes the headlineLarge style's color, while the help
        // text applies AppColors.textColor() explicitly.
        Text(
            text = stringResource(id = R.string.returns_title),
            textAlign = TextAlign.Center,
            style = getTypography().headlineLarge,
        )
    }
}
