/*
 * Holds a question and its answer as mutable strings, both starting empty.
 */
package com.norvaria.by.andy.guojin.application.findPassword.mvc.model

class FindPasswordViewModel
{
    /**
     * 问题
     */
    var question = ""

    /**
     * 答案
     */
    var answer    = ""
}
