package com.belvetro.camera;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Registers no options or components; Glide's defaults apply unchanged. @GlideModule makes
 * Glide's annotation processor generate GlideApp from it.
 */
@GlideModule
public class CustomGlideModule extends AppGlideModule {
}
