/*
 * Provides AES encryption of text with a key derived from a master key string. The constructor
 * stores the Spring-built bean in a static field, and getInstance returns it. The first
 * getInstance call sets the master key, either from its argument or through init, which decrypts
 * the configured encrypted key using the configured plain key as the master key. Each encrypt or
 * decrypt derives the AES key again from masterKey, and every failure is logged and returned as
 * null.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AES128Cipher
{
    private final static Logger log = LoggerFactory.getLogger (AES128Cipher.class);
    
	private static volatile AES128Cipher instance;
	
	/** ALGORITHM */
	public static final String ALGORITHM = "AES";
	
	private static final int KEY_SIZE_IN_BITS = 128;
	
	/**
	 * Hold the configured property values themselves; init uses them directly as key text.
	 */
	private String kfile;
	private String kpfile;
	
	private String masterKey;
	private String encryptedMKey;
	private String plainTextKey;

	private boolean isInit = false;
	
	/** Init with SecureRandom */
	private static final String SHA1PRNG = "SHA1PRNG";
	
	@Autowired
	public AES128Cipher (@Value("${project.aes128Cipher.kfile}") String kfile, @Value("${project.aes128Cipher.kpfile}") String kpfile) {
		this.kfile = kfile;
		this.kpfile = kpfile;
		
		instance = this;
	}	
	
	public void init () {
		
		this.setPlainTextKey (this.kpfile);
		this.setEncryptedMkey (this.kfile);
		
		// masterKey must hold the plain key before decrypt runs, because key derivation reads
		// masterKey. If decryption fails, masterKey becomes null, and later encrypt or decrypt
		// calls log and return null.
		this.setMasterKey (this.getPlainTextKey ());
		
		String key = this.decrypt (this.getEncryptedMkey ());
		this.setMasterKey (key);
				
	}
	
	/**
	 * isInit is set before initialising, so later calls return the same instance and ignore their
	 * key argument. instance is null until Spring builds the bean.
	 */
	public static final synchronized AES128Cipher getInstance (String key) {
		
		if (instance.isInit == false) {
			
			instance.isInit = true;
			
			if (key == null ) {
				instance.init ();
				
			} else {
				instance.setMasterKey (key);
			}
		}
		
		return instance;
	}
		
	/**
	 * The SecureRandom is seeded from masterKey before the generator uses it, and decrypt can
	 * reverse encrypt only if the same master key yields the same key. A null return makes doFinal
	 * fail inside its own catch.
	 */
	private SecretKey generateSecretKey ()
	{
		try
		{
			KeyGenerator keyGenerator = KeyGenerator.getInstance (ALGORITHM);
			SecureRandom secureRandom = SecureRandom.getInstance (SHA1PRNG);
			secureRandom.setSeed (masterKey.getBytes ());
			
			keyGenerator.init (KEY_SIZE_IN_BITS, secureRandom);
			return keyGenerator.generateKey ();
			
		}
		catch (NoSuchAlgorithmException ex)
		{
            log.error (ex.getMessage(), ex);
            return null;
		}
	}

    // 암호화 처리 시
    public String encrypt (String plain) 
    {
        try
        {
            byte[] finalData = this.doFinal (plain.getBytes("UTF-8"), Cipher.ENCRYPT_MODE);
            if (finalData == null) return null;
            
            // Base64 text of the ciphertext, the form that decrypt expects.
            return new String (Base64.encodeBase64(finalData));
        }
        catch (Exception ex)
        {
            log.error ("Text encrypting fail.", ex);
            return null;
        }
    }
    
    // 복화화 처리 시
    public String decrypt (String encrypt) 
    {
        try
        {
            byte[] finalData = this.doFinal (Base64.decodeBase64 (encrypt.getBytes ()), Cipher.DECRYPT_MODE);
            if (finalData == null) return null;
            
            return new String (finalData, "UTF-8");
        }
        catch (Exception ex)
        {
            log.error ("Text decrypting fail.", ex);
            return null;
        }
    }

    // 암(복)호화 처리 시 (전체)
    public byte[] doFinal (byte[] data, int mode)
    {
        try
        {        
            SecretKey secretKey = this.generateSecretKey();
            byte[] secretKeyByteRepresentation = secretKey.getEncoded();

            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyByteRepresentation, ALGORITHM);

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init (mode, secretKeySpec);

            return cipher.doFinal (data);
        }
        catch (Exception ex)
        {
            log.error ("Text " + (mode == Cipher.DECRYPT_MODE ? "decrypting": "encrypting") + " fail.", ex);
            return null;
        }
    }
	/** getter / setter */
    
	public String getEncryptedMkey () {
		return encryptedMKey;
	}
	public void setEncryptedMkey (String encryptedMkey) {
		this.encryptedMKey = encryptedMkey;
	}
	public String getPlainTextKey () {
		return plainTextKey;
	}
	public void setPlainTextKey (String plainTextKey) {
		this.plainTextKey = plainTextKey; 
	}
	public String getMasterKey () {
		return masterKey;
	}
	public void setMasterKey (String masterKey) {
		this.masterKey = masterKey; 
	}
}
