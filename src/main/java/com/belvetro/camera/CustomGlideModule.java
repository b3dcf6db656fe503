package com.belvetro.camera;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Registers no options or components; Glide's defaults apply unchanged.
 */
public class CustomGlideModule extends AppGlideModule {
}
