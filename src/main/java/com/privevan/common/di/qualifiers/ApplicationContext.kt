/*
 * Dagger qualifier that marks bindings tied to the application Context.
 */
package com.privevan.common.di.qualifiers

import javax.inject.Qualifier

@Qualifier
annotation class ApplicationContext
