/*
 * Holds VPN-related state in a single MMKV instance opened in multi-process mode, so separate
 * processes read and write the same values. The instance is created lazily on first access. If
 * opening fails, MMKV is initialized with ReLinker loading its native library, and the open is
 * tried again. Each property returns a default when the key is absent or mmkv is null: 0, false,
 * an empty string, Idle, or a new Profile. Each setter writes straight through with encode.
 */
package com.github.shadowsocks.preference

import com.getkeepsafe.relinker.ReLinker
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.tencent.mmkv.MMKV

object MMKVStore {

  private val mmkvDelegate = lazy {
    //使用进程间支持共享
    try {
      // If this first open throws, for example because MMKV was not initialized in this process,
      // the catch initializes it and opens again.
      MMKV.mmkvWithID("CoreInterProcessKV", MMKV.MULTI_PROCESS_MODE)
    } catch (e: Throwable) {
      MMKV.initialize(Core.app) { so -> ReLinker.loadLibrary(Core.app, so) }
      // If this retry also throws, the exception leaves the lazy block uninitialized, so the next
      // access to mmkv tries the whole sequence again.
      MMKV.mmkvWithID("CoreInterProcessKV", MMKV.MULTI_PROCESS_MODE)
    }
  }

  val mmkv get() = mmkvDelegate.value

  /**
   * 用户给过vpn权限
   * 这里只针对给了权限,是否给过权限需要通过实际使用创建vpn是否成功
   * */
  fun setUserGrantVpnPermission(value: Boolean) {
    mmkv?.encode("userGrantVpnPermission", value)
  }

  /**
   * 记录vpn连接时间
   * */
  var vpnConnectedTimestamp: Long
    get() = mmkv?.decodeLong("vpnConnectedTimestamp", 0L) ?: 0L
    set(value) {
      mmkv?.encode("vpnConnectedTimestamp", value)
    }

  var shouldShowDisconnectNotify: Boolean
    get() = mmkv?.decodeBool("shouldShowDisconnectNotify", false) ?: false
    set(value) {
      mmkv?.encode("shouldShowDisconnectNotify", value)
    }

  var connectVip: Boolean
    get() = mmkv?.decodeBool("connectVip", false) ?: false
    set(value) {
      mmkv?.encode("connectVip", value)
    }

  var forceVpnDisconnectTime: Long
    get() = mmkv?.decodeLong("forceVpnDisconnectTime", 0L) ?: 0L
    set(value) {
      mmkv?.encode("forceVpnDisconnectTime", value)
    }

  var selectServerType: String
    get() = mmkv?.decodeString("selectServerType", "") ?: ""
    set(value) {
      mmkv?.encode("selectServerType", value)
    }

  var txTotal: Long
    get() = mmkv?.decodeLong("txTotal", 0L) ?: 0L
    set(value) {
      mmkv?.encode("txTotal", value)
    }

  var rxTotal: Long
    get() = mmkv?.decodeLong("rxTotal", 0L) ?: 0L
    set(value) {
      mmkv?.encode("rxTotal", value)
    }

  var vpnState: BaseService.State
    get() {
      val stateStr = mmkv?.decodeString("vpnState", "Idle") ?: "Idle"
      // valueOf throws if the stored name matches no State constant, so the default "Idle" must
      // remain a valid constant name.
      return BaseService.State.valueOf(stateStr)
    }
    set(value) {
      mmkv?.encode("vpnState", value.name)
    }


  /**
   * 最优服务器
   * */
  var bestServer: Profile
    get() {
      // A missing key yields a fresh Profile(), so callers cannot tell "no best server saved"
      // apart from a default profile.
      return mmkv?.decodeParcelable("bestServer", Profile::class.java) ?: Profile()
    }
    set(value) {
      mmkv?.encode("bestServer", value)
    }

}
