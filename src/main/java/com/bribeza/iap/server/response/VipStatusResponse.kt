package com.bribeza.iap.server.response

/**
 * The data of a verify answer: present when the server holds the user VIP. Nothing in it is read.
 */
class VipStatusResponse
