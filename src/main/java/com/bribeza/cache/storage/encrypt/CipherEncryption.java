/*
 * Encrypts and decrypts strings with AES/CBC under keys held in the Android keystore, one key per
 * alias passed as key. init must succeed before either call, because both read keyStore. Whichever
 * of encrypt or decrypt first meets an alias generates its key. encrypt packs the IV length, the
 * IV and the ciphertext into one Base64 string, and decrypt unpacks that exact layout, so the two
 * must change together.
 */
package com.bribeza.cache.storage.encrypt;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class CipherEncryption implements Encryption{
    private final String AES = "AES/CBC/PKCS7Padding";

    private KeyStore keyStore;

    /**
     * Returns false instead of throwing when the provider cannot be opened, leaving keyStore null
     * or unloaded.
     */
    @Override
    public boolean init() {
        boolean result = false ;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            result =true;
        } catch (Exception e) {
            e.printStackTrace();
            result =false;
        }

        return result ;
    }

    @Override
    public String encrypt(String key, String source) {
        try{
            // 1. 创建密钥并存储到AndroidKeyStore系统
            if (!keyStore.containsAlias(key)) {
                // The block mode and padding authorised here must match the AES transformation
                // string, since the keystore only lets a key be used with the modes it was created
                // for.
                KeyGenerator keyGen = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES,"AndroidKeyStore");
                keyGen.init(
                        new KeyGenParameterSpec.Builder(key,
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                .build()
                );
                keyGen.generateKey();
            }

            // 2. 把密钥从AndroidKeyStore中取出
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(key, null);
            SecretKey secretKey = entry.getSecretKey();

            // 3. 创建加密器
            Cipher cipher = Cipher.getInstance(AES);
            // No IV is passed, so the cipher generates a fresh one on each call. It has to be read
            // back with getIV and stored beside the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // 4. 执行加密
            byte[] iv = cipher.getIV(); // 初始化向量
            byte[] encrypted = cipher.doFinal(source.getBytes());

            // 5. 把加密数据和初始化向量都进行Base64转码
            byte[] data = new byte[1 + iv.length + encrypted.length];
            // 记录初始化向量的长度
            data[0] = (byte) iv.length;
            System.arraycopy(iv, 0, data, 1, iv.length);
            System.arraycopy(encrypted, 0, data, 1 + iv.length, encrypted.length);

            return  Base64.encodeToString(data, Base64.NO_WRAP);
        }catch (Throwable e){
            throw sneakyThrow(e);
        }
    }

    @Override
    public String decrypt(String key, String secret) {
        String source = null ;
        try {
            // 1. 创建密钥并存储到AndroidKeyStore系统
            if (!keyStore.containsAlias(key)) {
                // Generating the key here as well lets the lookup below succeed for an alias that
                // has no key yet.
                KeyGenerator keyGen = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES,"AndroidKeyStore");
                keyGen.init(
                        new KeyGenParameterSpec.Builder(key,
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                .build()
                );
                keyGen.generateKey();
            }

            // 2. 把密钥从AndroidKeyStore中取出
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(key, null);
            SecretKey secretKey = entry.getSecretKey();

            // 3. 拆解加密数据
            byte[] data = Base64.decode(secret, Base64.NO_WRAP);
            // data[0] is read as a signed byte, so the recorded IV length must stay within 0..127;
            // a 16-byte AES IV fits.
            byte[] iv = new byte[(int) data[0]];
            System.arraycopy(data, 1, iv, 0, iv.length);

            // Everything after the IV is taken as ciphertext; in the 33-byte example this leaves
            // 33 - 1 - 16 = 16 bytes.
            byte[] encrypted = new byte[data.length - 1 - iv.length];
            System.arraycopy(data, 1 + iv.length, encrypted, 0, encrypted.length);

            //4.解密
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] result = cipher.doFinal(encrypted);

            // Uses the platform default charset, the same one getBytes used in encrypt, so text
            // round-trips on one device.
            source = new String(result);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

        return source ;
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
