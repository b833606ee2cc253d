package com.norvaria.by.andy.guojin.common

import android.content.Context

/** `context Toast "text"`: a short toast. */
infix fun Context.Toast(msg: String?) = CommonFunctions.Toast(this, msg)
