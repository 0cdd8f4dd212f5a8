/*
 * Dagger scope: one instance per component annotated ServiceScope.
 */
package com.privevan.common.di.scopes

import javax.inject.Scope

@Scope
annotation class ServiceScope
