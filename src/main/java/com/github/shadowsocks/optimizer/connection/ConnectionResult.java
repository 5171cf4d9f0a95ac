package com.github.shadowsocks.optimizer.connection;

import com.github.shadowsocks.database.Profile;

/**
 * One probe of a server: how many bytes it answered and in how many ms.
 */
public class ConnectionResult {
    public Profile server;
    public long cost;
    public long replyLength;
}
