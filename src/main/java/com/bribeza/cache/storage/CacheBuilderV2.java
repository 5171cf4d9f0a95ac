/*
 * Creates the three parts a CipherCache takes through these getters: file storage, a parser over a
 * new Gson, and the encryption. The encryption's init runs in the constructor, so it has run
 * before any put or get. The storage still stores nothing until the static
 * FileStorage.init(context) has run.
 */
package com.bribeza.cache.storage;

import android.content.Context;

import com.bribeza.cache.storage.encrypt.CipherEncryption;
import com.bribeza.cache.storage.encrypt.Encryption;
import com.bribeza.cache.storage.parser.GsonParser;
import com.bribeza.cache.storage.parser.Parser;
import com.bribeza.cache.storage.storage.FileStorage;
import com.google.gson.Gson;

/**
 * The parts a {@link CipherCache} is built from: file storage, the Gson parser and the key-store
 * encryption.
 */
public class CacheBuilderV2 {

    private final FileStorage storage;
    private final Parser parser;
    private final Encryption encryption;

    public CacheBuilderV2(Context context) {
        storage = new FileStorage();
        parser = new GsonParser(new Gson());
        encryption = new CipherEncryption();
        encryption.init();
    }

    public FileStorage getStorage() {
        return storage;
    }

    public Parser getParser() {
        return parser;
    }

    public Encryption getEncryption() {
        return encryption;
    }
}
