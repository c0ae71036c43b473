/*
 * Glide app module; returning false from isManifestParsingEnabled stops Glide from also searching
 * the manifest for module declarations.
 */
package com.valratec.www.valratec.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 描述：应用的 Glide 模块，Glide 注解处理器据此生成 GlideApp、GlideRequests、GlideRequest
 */

@GlideModule
public final class TopGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
