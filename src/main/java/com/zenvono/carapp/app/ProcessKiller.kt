/*
 * Implements ExitHandler by killing the current process, then calling System.exit(0).
 */
package com.zenvono.carapp.app

import android.os.Process
import com.cynolia.widget.base.callback.ExitHandler

object ProcessKiller : ExitHandler {
    override fun killApp() {
        Process.killProcess(Process.myPid())
        System.exit(0)
    }
}
