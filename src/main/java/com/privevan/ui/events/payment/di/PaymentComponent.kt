/*
 * Dagger component that builds the payment screen's graph from the application component plus the
 * activity and payment modules, then injects a PaymentActivity.
 */
package com.privevan.ui.events.payment.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.events.payment.PaymentActivity
import dagger.Component

@Component(
	dependencies = [ApplicationComponent::class],
	modules = [ActivityModule::class, PaymentModule::class]
)
@ActivityScope
interface PaymentComponent {
	fun inject(activity: PaymentActivity)
}
