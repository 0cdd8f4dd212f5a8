/*
 * Lists three server choices as plain constants with no attached values.
 */
package com.privevan.api

enum class SERVER {
    WWW,
    DEV,
    DEV3
}
