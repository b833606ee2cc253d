package com.norvaria.by.andy.guojin.common.units

import java.security.MessageDigest

object MD5Unit {
    /**
     * The 32-character lower-case hex MD5 of the UTF-8 bytes of s. Tokens take characters 8 to 24 of it.
     */
    @JvmStatic
    fun MD5(s: String): String =
            MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
