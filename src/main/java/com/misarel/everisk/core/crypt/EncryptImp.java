package com.misarel.everisk.core.crypt;

public interface EncryptImp {

    boolean init();

    String encrypt(String str);

    String decrypt(String str);

    byte[] encrypt(byte[] raw);

    byte[] decrypt(byte[] raw);
}
