/*
 * Receives one value of type T when a refresh completes.
 */
package com.belraren.vpn.common.more.share;

public interface OnRefreshListener<T> {
    void onRefresh(T data);
}
