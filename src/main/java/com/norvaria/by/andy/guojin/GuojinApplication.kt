package com.norvaria.by.andy.guojin

import android.app.Application
import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.FileDownloader
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

/**
 * Sets up the libraries the screens use before the first screen opens: the Reservoir cache (read
 * from the first screen on), utilcode, the file downloader and the logger.
 */
class GuojinApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Reservoir.init(this, 10L * 1024 * 1024)
        Utils.init(this)
        FileDownloader.setup(this)
        Logger.addLogAdapter(AndroidLogAdapter())
    }
}
