package com.norvaria.by.andy.guojin.application.funcs.auditingtask

import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity

/**
 * The base screen of the task audit.
 */
open class PopupWindowActivity : BaseAppCompatActivity()
