/*
 * Marks activities whose injectDependencies BaseActivity calls during onCreate.
 */
package com.privevan.common.base.activity

interface HasComponent {
    fun injectDependencies()
}
