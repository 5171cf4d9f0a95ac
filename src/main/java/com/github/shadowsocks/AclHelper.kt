/*
 * Builds the bypass rules of the vee ACL file from a list of API addresses. An entry that parses
 * as a URL contributes only its host. Other entries are kept as written if they compile as a
 * regular expression, and the rest are dropped. The file is then rewritten on an IO coroutine,
 * with a proxy-all default followed by the bypass list.
 */
package com.github.shadowsocks

import com.github.shadowsocks.acl.Acl
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AclHelper {
    //host白名单匹配规则
    fun writeVeeAcl(apiUrls: List<String>) {
        // With no entries, the existing file is left unchanged.
        if (apiUrls.isEmpty()) return
        val data = ArrayList<String>()
        apiUrls.forEach {
            if (!it.isNullOrEmpty()) {
                // A bare host such as api.foo.com has no scheme, so URL rejects it. It then falls
                // through to the regex check, where it compiles and is kept as written.
                if (isValidUrl(it)) {
                    data.add(URL(it).host)
                } else {
                    if (isValidRegex(it)) {
                        data.add(it)
                    }
                }
            }
        }
        val aclFile = Acl.getFile("vee")
        GlobalScope.launch(Dispatchers.IO) {
            aclFile.printWriter().use { writer ->
                writer.println("[proxy_all]")
                writer.println("[bypass_list]")
                data.forEach {
                    writer.println(it)
                }
            }
        }.invokeOnCompletion {
            // read the acl file back after writing it
            if (it == null) {
                aclFile.readText()
            } else {
                it.printStackTrace()
            }
        }
    }

    private fun isValidUrl(url: String): Boolean {
        return try {
            URL(url)
            true
        } catch (e: MalformedURLException) {
            false
        }
    }

    fun isValidRegex(regex: String?): Boolean {
        regex ?: return false
        val trimmed = regex.trim()
        if (trimmed.isEmpty()) return false
        return try {
            Pattern.compile(regex)
            true
        } catch (e: PatternSyntaxException) {
            false
        }
    }
}
