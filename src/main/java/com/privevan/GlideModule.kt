package com.privevan

import com.bumptech.glide.module.AppGlideModule

/**
 * Nothing references it directly; Glide's annotation processing finds AppGlideModule subclasses.
 */
@Suppress("unused")
class GlideModule : AppGlideModule()
