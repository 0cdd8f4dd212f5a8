/*
 * Dagger qualifier that tells apart same-typed bindings tagged ApplicationLifecycle.
 */
package com.privevan.common.di.qualifiers

import javax.inject.Qualifier

@Qualifier
annotation class ApplicationLifecycle
