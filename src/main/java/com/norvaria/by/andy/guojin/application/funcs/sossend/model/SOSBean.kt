package com.norvaria.by.andy.guojin.application.funcs.sossend.model

import com.amap.api.location.AMapLocation

/**
 * One alert this phone has sent: where it was sent from and when ("yyyy-MM-dd HH:mm:ss").
 */
class SOSBean(val mapLocation: AMapLocation, val time: String)
