/*
 * Contract for receiving EmitsActions.Action values one at a time.
 */
package com.privevan.common.base

import com.privevan.common.base.viewmodel.EmitsActions

interface ListensForVmActions {
    fun onAction(action: EmitsActions.Action)
}
