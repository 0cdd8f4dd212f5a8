/*
 * Dagger qualifier that tells apart same-typed bindings tagged ActivityLifecycle.
 */
package com.privevan.common.di.qualifiers

import javax.inject.Qualifier

@Qualifier
annotation class ActivityLifecycle
