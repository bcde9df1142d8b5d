/*
 * Renders the maintenance screen body: one centred text, chosen by the default locale's language
 * code from the given info.
 */
package maintenanceui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.pelnero.datacore.data.model.launchDarklyModels.MaintenanceDarklyModel
import java.util.Locale

/**
 * The maintenance message in the device language (English, Urdu, otherwise Arabic); a missing
 * info shows the built-in message of that language.
 */
@Composable
fun MaintenanceContent(maintenanceInfo: MaintenanceDarklyModel?) {
    // A null info falls back to a default-constructed model, so the reads below need no null
    // checks.
    val info = maintenanceInfo ?: MaintenanceDarklyModel()
    // Only the language code counts. For example, "en_GB" yields "en" and gives messageEN, while
    // an unlisted code such as "fr" gives messageAR.
    val message = when (Locale.getDefault().language) {
        "en" -> info.messageEN
        "ur" -> info.messageUR
        else -> info.messageAR
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null message for the chosen language is shown as empty text.
        Text(
            text = message.orEmpty(),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
    }
}
