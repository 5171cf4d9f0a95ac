/*
 * Holds a CHANNEL string, "gp" unless code inside the companion changes it.
 */
package com.bribeza.networklibrary.http.constants

public abstract class YoloHttpConstants {

    companion object {
        var CHANNEL = "gp"
        private set //禁止设置值

    }

}
