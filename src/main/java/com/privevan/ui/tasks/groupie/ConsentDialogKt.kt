/*
 * Holds the argument key that ConsentDialog uses for its consent JSON.
 */
@file:JvmName("ConsentDialogKt")

package com.privevan.ui.tasks.groupie

const val EXTRA_CONSENT_DATA = "EXTRA_CONSENT_DATA"
