package com.norvaria.by.andy.guojin.application.findPassword.mvc.model

class FindPasswordViewModel
{
    /**
     * 问题
     */
    var Question = ""

    /**
     * 答案
     */
    var Answer    = ""
}
