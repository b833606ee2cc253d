/*
 * Shared static slots where the audit detail screen leaves the last confirmed record, its index
 * and type.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit

import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult

class SignController {
    companion object {
        var signItem : StudentsCheckListResult.AppendDataBean? = null
        var index: Int? = null
        var pageType: String? = null
    }
}
