/*
 * Loads typefaces from the app's asset folder and caches them at two levels: by font name in one
 * map and by family plus style in another. getTypeface checks the family-style cache first, then
 * loads the base font by name, applies bold or italic from the style string, and stores the
 * result. The asset manager comes from the view behind the drawable callback; without one, fonts
 * fall back to the default typeface.
 */
package fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.MutablePair;

import com.airbnb.lottie.FontAssetDelegate;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

/**
 * Abstraction to get typefaces from the asset folder as well as the internal
 * cache.
 */
public class FontAssetLoader {

  private final Map<String, Typeface> fontMap = new HashMap<>();
  private final MutablePair<String> fontFamilyHolder = new MutablePair<>();
  private final Map<MutablePair<String>, Typeface> fontFamilies = new HashMap<>();
  private final AssetManager assetManager;
  private String extension = ".ttf";

  public FontAssetLoader(Drawable.Callback callback, @Nullable FontAssetDelegate callback2) {
    if (!(callback instanceof View)) {
      assetManager = null;
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      return;
    }
    assetManager = ((View) callback).getContext().getAssets();
  }

  /**
   * Returns the cached typeface for the name, or loads it from the path fonts/<name>.ttf and
   * caches it; for example "Roboto" becomes fonts/Roboto.ttf.
   */
  private Typeface loadFontName(String fontName) {
    Typeface typeface = fontMap.get(fontName);
    if (typeface != null) {
      return typeface;
    }
    String fontPath = "fonts/" + fontName + extension;
    // With no asset manager the default typeface is returned and not cached, so each call for this
    // name falls through to here again.
    if (assetManager == null) {
      return Typeface.DEFAULT;
    }
    typeface = Typeface.createFromAsset(assetManager, fontPath);
    fontMap.put(fontName, typeface);
    return typeface;
  }

  private Typeface applyStyle(Typeface typeface, String fontStyle) {
    // Matching is by substring, so "Bold Italic" gives BOLD_ITALIC and "SemiBold" gives BOLD.
    boolean isItalic = fontStyle.contains("Italic");
    boolean isBold = fontStyle.contains("Bold");
    int style = Typeface.NORMAL;
    if (isItalic && isBold) {
      style = Typeface.BOLD_ITALIC;
    } else if (isItalic) {
      style = Typeface.ITALIC;
    } else if (isBold) {
      style = Typeface.BOLD;
    }
    // Skips creating a new typeface when the loaded one already has the wanted style.
    if (typeface.getStyle() == style) {
      return typeface;
    }
    return Typeface.create(typeface, style);
  }

  public void setTextDelegate(@Nullable FontAssetDelegate textDelegate) {
  }

  public Typeface getTypeface(String fontFamily, String fontStyle) {
    fontFamilyHolder.set(fontFamily, fontStyle);
    Typeface typeface = fontFamilies.get(fontFamilyHolder);
    if (typeface != null) {
      return typeface;
    }
    Typeface typeface2 = loadFontName(fontFamily);
    typeface2 = applyStyle(typeface2, fontStyle);
    fontFamilies.put(fontFamilyHolder, typeface2);
    return typeface2;
  }
}
