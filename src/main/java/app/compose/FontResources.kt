package app.compose

import com.pelnero.operation.R

/**
 * The font resources of the Compose typography by weight. The app ships one typeface in two weights
 * (message_font 400, title_font 700) and its semi-bold file; each weight takes the nearest of them.
 */
object FontResources {
    val thin = R.font.message_font
    val light = R.font.message_font
    val normal = R.font.message_font
    val medium = R.font.message_font
    val semiBold = R.font.sary_serif_semi_bold
    val bold = R.font.title_font
    val black = R.font.title_font
    val extraBold = R.font.title_font
}
