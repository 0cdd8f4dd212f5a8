/*
 * Wraps the base context of each subclassing activity with LokaliseContextWrapper before attaching
 * it, so lookups go through the wrapped context.
 */
package com.privevan.common.base.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.lokalise.sdk.LokaliseContextWrapper

abstract class BaseLocalizedActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LokaliseContextWrapper.wrap(newBase),
        )
    }
}
