package com.telsavio.telsavio.listener;

/**
 * Listener a platform may be given for its ad requests; no platform reports to one.
 */
public interface IAdRequestListener {
}
