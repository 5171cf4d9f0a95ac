/*
 * Wraps one fixed Fragment as a zero-argument function that returns that same instance on every
 * call.
 */
package com.bribeza.chat.conversation.fragment

import androidx.fragment.app.Fragment

open class FragmentOwnerProducer : () -> Fragment {

    private val fragment: Fragment

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    override fun invoke(): Fragment {
        return fragment;
    }

}
