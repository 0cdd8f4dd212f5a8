/*
 * Defines the API method id for location uploads, exposed to Java through the PersistedRequestKt
 * class.
 */
@file:JvmName("PersistedRequestKt")

package com.privevan.ui.tasks.pindetails.data

const val API_METHOD_ID_UPLOAD_LOCATIONS = 999
