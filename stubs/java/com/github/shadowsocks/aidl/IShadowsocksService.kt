// Stands in for the shadowsocks core's AIDL service interface. The tunnel stand-in runs in the
// app's process and nothing binds to it, so no member is called.
package com.github.shadowsocks.aidl

interface IShadowsocksService
