/*
 * Registers the app module that Glide's annotation processor needs to generate its API; it adds no
 * custom options.
 */
package com.welderia.smartcenter.utilities

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class SmartCenterAppGlideModule : AppGlideModule()
