package com.bribeza.cache.storage.encrypt;

/**
 * Encrypts each stored value; key names the value (and its key material).
 */
public interface Encryption {
    /**
     * CacheBuilderV2 calls this once, before any encrypt or decrypt.
     */
    boolean init();

    String encrypt(String key, String source);

    /**
     * secret is the text encrypt returned under the same key.
     */
    String decrypt(String key, String secret);
}
