/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and also reads a JSON config and raw
 * bytes from app assets. The public encrypt and decrypt pairs pick a key type. allEncrypt and
 * allDecrypt turn that type into key bytes through generateCipherKey, generateCommonCipherKey or
 * createUserOwnCipherKey, and all three go through createCipherKey. For the named types,
 * createCipherKey reads raw bytes from HttpConfigManager.mHttpConfigMap, so that map must hold the
 * matching entry before a key can be made. Any failure in the cipher paths is printed and returned
 * as null.
 */
package com.bribeza.networklibrary.common.util.cipher

import android.content.Context
import com.google.gson.Gson
import com.bribeza.networklibrary.common.model.HttpYoloConfigModel
import com.bribeza.networklibrary.common.util.RandomStringUtils
import com.bribeza.networklibrary.common.util.crypto.MD5
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object RepositoryCipherManager {
    /**
     * 加密
     *
     * @param iv
     * @param value          需要加密的参数
     */
    fun encrypt(context: Context, iv: String?, value: String): ByteArray? {
        // Uses the http_business key. The iv string's bytes form the CBC vector, so decrypt must
        // be given the same iv.
        return allEncrypt(context, "http_business", iv, value)
    }

    /**
     * 解密
     *
     * @param iv
     * @param encrypted      需要解密的参数
     */
    fun decrypt(context: Context, iv: String?, encrypted: ByteArray): String? {
        return allDecrypt(context, "http_business", iv, encrypted)
    }

    /**
     * 公共服务数据解密
     */
    fun decryptCommon(context: Context, iv: String?, encrypted: ByteArray): String? {
        // Uses the http_common key and must be paired with encryptCommon and the same iv.
        return allDecrypt(context, "http_common", iv, encrypted)
    }

    /**
     * 公共服务数据加密
     */
    fun encryptCommon(context: Context, iv: String?, value: String): ByteArray? {
        return allEncrypt(context, "http_common", iv, value)
    }

    private fun allDecrypt(
        context: Context, keyType: String? = null, iv: String?,
        encrypted: ByteArray, rawKey: ByteArray? = null
    ): String? {
        try {
            // A missing config entry or rawKey returns null here, before any cipher work is done.
            // Any keyType other than the two names falls back to the caller's rawKey.
            val cipherKey = when (keyType) {
                "http_business" -> {
                    generateCipherKey(context)
                }
                "http_common" -> {
                    generateCommonCipherKey(context)
                }
                else -> {
                    rawKey?.let { createUserOwnCipherKey(context, it) }
                }
            } ?: return null
            // A null iv gives IvParameterSpec(null), which throws; the catch below turns that into
            // a null result.
            val ivSpec =
                IvParameterSpec(iv?.toByteArray())
            val key = SecretKeySpec(cipherKey, "AES")
            val cipher =
                Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
            val byteStr = cipher.doFinal(encrypted)
            // Decodes as UTF-8, the same charset value.toByteArray() uses in allEncrypt.
            return String(byteStr)
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }

    }

    private fun allEncrypt(
        context: Context, keyType: String? = null, iv: String?,
        value: String, rawKey: ByteArray? = null
    ): ByteArray? {
        try {

            // Uses the same key selection as allDecrypt, so a value round-trips when both calls
            // get the same keyType and iv.
            val cipherKey = when (keyType) {
                "http_business" -> {
                    generateCipherKey(context)
                }
                "http_common" -> {
                    generateCommonCipherKey(context)
                }
                else -> {
                    rawKey?.let { createUserOwnCipherKey(context, it) }
                }
            } ?: return null
            val ivSpec = IvParameterSpec(iv?.toByteArray())
            val key = SecretKeySpec(cipherKey, "AES")
            val cipher =
                Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec)
            return cipher.doFinal(value.toByteArray())
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * 生成加密向量IV
     */
    fun generateIv(): String {
        // The IV is taken as this string's bytes, and AES/CBC needs exactly 16 of them, so each
        // character must encode to one byte.
        return RandomStringUtils.randomAlphanumeric(16)
    }

    /**
     * 生成加密key
     */
    fun generateCipherKey(context: Context): ByteArray? {
        // The key bytes are the characters of the string returned by createCipherKey.
        return createCipherKey(context, "http_business")?.toByteArray()
    }

    fun generateCommonCipherKey(context: Context): ByteArray? {
        return createCipherKey(context, "http_common")?.toByteArray()
    }

    /**
     * 读取http_business配置中的原始数据
     */
    private fun readRawFile(context: Context): ByteArray? {
        // With no http_business entry this returns null, and every business encrypt or decrypt
        // then returns null.
        val httpConfigModel = HttpConfigManager.mHttpConfigMap["http_business"] ?: return null
        return httpConfigModel.rawXTokenByteArray
    }

    private fun readCommonRawFile(context: Context): ByteArray? {
        val httpConfigModel = HttpConfigManager.mHttpConfigMap["http_common"] ?: return null
        return httpConfigModel.rawXTokenByteArray
    }

    /**
     * 建立自定义的加盐算法
     */
    fun createUserOwnCipherKey(context: Context, rawByteArray: ByteArray): ByteArray? {
        // Passes a null keyType, so createCipherKey uses the caller's bytes directly.
        return createCipherKey(context, null, rawByteArray)?.toByteArray()
    }

    /**
     * 创建cipher的key
     */
    fun createCipherKey(
        context: Context,
        keyType: String? = null,
        rawKey: ByteArray? = null
    ): String? {
        val rawBytes = when (keyType) {
            "http_business" -> {
                readRawFile(context) ?: return null
            }
            "http_common" -> {
                readCommonRawFile(context) ?: return null
            }
            else -> {
                rawKey ?: return null
            }
        }
        //将raw数据转换为key===========
        var key: String
        val sb = StringBuilder()
        var i = 0
        // Only whole groups of four bytes are read and 1 to 3 trailing bytes are dropped, so a
        // 10-byte input uses 8.
        while (i < rawBytes.size - rawBytes.size % 4) {
            // From each group only the lowest bit of each of the four bytes is kept. Those bits
            // are read as a 4-bit binary number and appended as one hex digit. For example, low
            // bits 1,0,1,1 give "1011", which is 11 or "b"; a next group of 0,0,0,1 gives "1", so
            // the string becomes "b1".
            val bit0 = rawBytes[i].toInt() and 0x01
            val bit1 = rawBytes[i + 1].toInt() and 0x01
            val bit2 = rawBytes[i + 2].toInt() and 0x01
            val bit3 = rawBytes[i + 3].toInt() and 0x01
            val middle = "$bit0$bit1$bit2$bit3"
            sb.append(Integer.toHexString(Integer.parseInt(middle, 2)))
            i += 4
        }
        key = sb.toString()
        // Callers turn the result of MD5.encode on the hex string into key bytes.
        key = MD5.encode(key)
        return key
    }

    /**
     * A non-null fileName is used as the asset file name in place of http_yolo_config.json.
     */
    fun readHttpYoloConfig(context: Context, fileName: String?): HttpYoloConfigModel{
        val httpYoloConfigName = "http_yolo_config.json"
        // A non-null fileName replaces the default asset name. use closes the stream even if
        // parsing throws.
        return context.resources.assets.open(fileName?:httpYoloConfigName).use {
            val available = it.available()
            // An asset that reports no available bytes is treated as missing configuration.
            if (available <= 0){
                throw IllegalStateException("未配置 $httpYoloConfigName")
            }
            val bytes = ByteArray(available)
            it.read(bytes)
            // Parses the buffer filled by one read as JSON into HttpYoloConfigModel.
            Gson().fromJson(String(bytes), HttpYoloConfigModel::class.java)
        }
    }

    fun readEncryptionPicFile(context: Context, assetName: String): ByteArray {
        // Returns the asset bytes from one read into a buffer sized by available().
        val input = context.resources.assets.open(assetName)
        val buffer = ByteArray(input.available())
        input.read(buffer)
        input.close()
        return buffer
    }
}
