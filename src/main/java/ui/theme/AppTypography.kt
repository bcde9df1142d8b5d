/*
 * Builds the Compose Material 3 type scale in one custom font family and exposes it through
 * getTypography, plus extra TextStyle extension properties on Typography. The family ties eight
 * resource fonts to weights from Thin to Black, so a style's fontWeight selects the matching file.
 * Slots left unset in the typography keep Material defaults.
 */
package ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.compose.FontResources

/**
 * Each Font ties a resource to the weight Compose matches it against when a style asks for that
 * weight.
 */
private val fontFamily = FontFamily(
    Font(
        FontResources.thin,
        FontWeight.Thin,
    ),
    Font(
        FontResources.light,
        FontWeight.Light,
    ),
    Font(
        FontResources.normal,
        FontWeight.Normal,
    ),
    Font(
        FontResources.medium,
        FontWeight.Medium,
    ),
    Font(
        FontResources.semiBold,
        FontWeight.SemiBold,
    ),
    Font(
        FontResources.bold,
        FontWeight.Bold,
    ),
    Font(
        FontResources.black,
        FontWeight.Black,
    ),
    Font(
        FontResources.extraBold,
        FontWeight.ExtraBold,
    ),
)

/**
 * Only the three headlines, titleLarge and labelSmall use fontFamily; bodySmall is taken from a
 * default Typography, so it keeps the stock Material font.
 */
private val typography = Typography(
    headlineLarge = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 32.sp,
    ),
    headlineMedium = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 32.sp,
    ),
    headlineSmall = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp,
    ),
    titleLarge = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 28.sp,
    ),
    bodySmall = Typography().bodySmall,
    labelSmall = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp,
    ),
)

/**
 * Additional text styles in the app font family:
 * - Title Medium (18sp, Bold)
 * - Headline Large (28sp, Bold)
 * - Body Medium (16sp, Medium)
 * - Label Large (16sp, SemiBold)
 * - Button Text (18sp, Bold, white)
 */
val Typography.titleMediumStyle: TextStyle
    get() = TextStyle(
        color = AppColors.titleColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
    )

/**
 * Matches the headlineLarge slot field for field; the receiver is ignored, so each read builds an
 * identical new TextStyle.
 */
val Typography.headlineLargeStyle: TextStyle
    get() = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 32.sp,
    )

val Typography.bodyMediumStyle: TextStyle
    get() = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
    )

val Typography.labelLargeStyle: TextStyle
    get() = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
    )

/**
 * The color is fixed to white, so callers get white text whatever the theme unless they override
 * it.
 */
val Typography.buttonText: TextStyle
    get() = TextStyle(
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        lineHeight = 24.sp,
    )

/**
 * Returns the one shared typography value; the extension styles are not part of it and are read
 * separately as properties of a Typography.
 */
fun getTypography() = typography
