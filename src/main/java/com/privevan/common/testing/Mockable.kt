/*
 * Marker annotation kept at runtime, so reflection can detect it.
 */
package com.privevan.common.testing

@Retention(AnnotationRetention.RUNTIME)
annotation class Mockable
