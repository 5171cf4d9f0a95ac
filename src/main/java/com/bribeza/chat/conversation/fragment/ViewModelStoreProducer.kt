/*
 * Supplies a ViewModelStore on demand. Each call runs the wrapped owner producer and returns that
 * owner's current store.
 */
package com.bribeza.chat.conversation.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class ViewModelStoreProducer : () -> ViewModelStore {

    private val ownerProducer : () -> ViewModelStoreOwner

    constructor(fragment : () -> ViewModelStoreOwner) {
        ownerProducer = fragment
    }

    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }

}
