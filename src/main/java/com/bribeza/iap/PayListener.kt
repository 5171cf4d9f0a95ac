/*
 * Declares PayListener as an empty abstract class with no members.
 */
package com.bribeza.iap

abstract class PayListener
