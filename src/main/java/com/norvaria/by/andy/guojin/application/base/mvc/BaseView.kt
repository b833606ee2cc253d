package com.norvaria.by.andy.guojin.application.base.mvc

/**
 * MVP 中的 V
 */

interface BaseView
