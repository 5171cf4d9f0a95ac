package com.bribeza.iap

/** Told the server's error code for each verified order (0 = confirmed). */
interface ServerOrderListener {
    /**
     * Any non-zero status means the server did not confirm the order.
     */
    fun onResponse(status: Int)
}
