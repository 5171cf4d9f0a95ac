package com.belraren.vpn.common.server.response.vip;

/**
 * The VIP config RegionsViewModel hands on (its vip-config LiveData); no caller reads a field of
 * it, so it has none yet.
 */
public class VipTimeResponse {
}
