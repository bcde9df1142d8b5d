package ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

object AppModifiers {
    /** Buttons span the width of their column. */
    fun buttonModifier(): Modifier = Modifier.fillMaxWidth()
}
