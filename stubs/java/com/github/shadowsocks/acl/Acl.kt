// Stands in for the shadowsocks core's Acl: where an access-control list file of a given id lives.
package com.github.shadowsocks.acl

import com.github.shadowsocks.Core
import java.io.File

object Acl {
    @JvmStatic
    fun getFile(id: String) = File(Core.app.noBackupFilesDir, "$id.acl")
}
