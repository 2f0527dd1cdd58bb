/*
 * Supplies App.appComponent to App.lazyComponent when that lazy value is first read.
 */
package com.cyveria.invoice

import holder.AppConfig

object AppComponentProvider : () -> AppConfig {
    override fun invoke(): AppConfig {
        return App.appComponent
    }
}
