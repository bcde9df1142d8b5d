/*
 * Configures Glide so that SVG input can be loaded as a PictureDrawable. A decoder turns an
 * InputStream into an SvgDocument, and a transcoder turns that document into a PictureDrawable,
 * both registered on the same registry.
 */
package com.pelnero.core.presentation.utils.glide_svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;
import com.bumptech.glide.i_2;

import svgloading.SvgDecoder;
import svgloading.SvgDrawableTranscoder;

import java.io.InputStream;

import glide.DeliverOrderApi;
import svg.SvgDocument;

public class SvgModule extends DeliverOrderApi {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false opts this module out of Glide's manifest-based module parsing.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull c_2 glide, @NonNull i_2 registry) {
        // The two registrations are chained on the registry that the first call returns.
        registry.p(SvgDocument.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .b(InputStream.class, SvgDocument.class, new SvgDecoder());
    }
}
