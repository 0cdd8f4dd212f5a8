/*
 * Marks an AppGlideModule subclass so Glide's annotation processor generates the app's Glide API.
 */
package com.privevan

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@Suppress("unused")
@GlideModule
class GlideModule : AppGlideModule()
