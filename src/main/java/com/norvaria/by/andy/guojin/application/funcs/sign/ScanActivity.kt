package com.norvaria.by.andy.guojin.application.funcs.sign

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * 扫码页面：zxing 的取景扫码界面，扫描到的内容经 IntentIntegrator 交回 SignActivity 的 onActivityResult
 */
class ScanActivity : CaptureActivity()
