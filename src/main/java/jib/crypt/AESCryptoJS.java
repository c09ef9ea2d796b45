/*
 * Wraps an AES/CBC/PKCS7 cipher whose key and IV are derived from text. setKey hashes the password
 * through Hash and either uses the result directly or, when a salt is given, runs PBKDF2 over it.
 * setIv hashes its text into the 16-byte IV. The constructors always build the cipher first and
 * then apply the key, salt and IV, so a later setIterations only affects the next setKey call.
 * encrypt and decrypt re-initialise the shared cipher with the current key and IV on every call,
 * exchange Base64 text and return null on any failure.
 */
package jib.crypt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;


import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import jib.convert.ByteTools;
import jib.convert.MyTime;
import jib.utils.MyLog;

public class AESCryptoJS
{
    private static final String CIPHER_METHOD = "AES/CBC/PKCS7Padding";

    private static final String KEY_TRANSFORMATION = "PBKDF2WithHmacSHA1";

    private static final String AES = "AES";
    
    private String mPassword;
    /**
     * Null until setKey runs, so after the no-argument constructor encrypt and decrypt fail inside
     * their try blocks and return null until a key is set.
     */
    private SecretKey mKey;
    private String mSalt;
    private Cipher mCipher;
    private AlgorithmParameterSpec mIv;
    /**
     * IV_SIZE is a compile-time constant, so this initialiser can use it before its declaration;
     * initCipher turns this text into the IV used when setIv is never called.
     */
    private String mIvText = Hash.formatPassword(Hash.sha256String("0123456789123456"), IV_SIZE);
    /**
     * PBKDF2 iteration count, read only when setKey derives a salted key.
     */
    private int mIterations = 8;
    private static final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int IV_SIZE = 16;
    private static final int KEY_SIZE = 32;
    private static final int SALT_SIZE = 8;
    private static final int AES_KEY_SIZE = 256;
    
    public AESCryptoJS()
    {
    	initCipher();
    }
    
    public AESCryptoJS(String passwordKey)
    {
		initCipher();
		setKey(passwordKey, null);
    }
    
    public AESCryptoJS(String passwordKey, String initializationVector)
    {
		initCipher();
		setKey(passwordKey, null);
		setIv(initializationVector);
    }
    
    public AESCryptoJS(String passwordKey, String initializationVector, String salt)
    {
		initCipher();
		setKey(passwordKey, salt);
		setIv(initializationVector);
    }
    
    private void initCipher()
    {
        // Built before the cipher, so mIv is never null even if getInstance fails.
        mIv = new IvParameterSpec(mIvText.getBytes(Charset.forName("UTF-8"))); // the default IV, until setIv
        try 
        {
			// If the provider lacks this transformation, the trace is printed and mCipher stays
			// null, so every later encrypt and decrypt returns null.
			mCipher = Cipher.getInstance(CIPHER_METHOD);
			
		} catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		} catch (NoSuchPaddingException e) 
		{
			e.printStackTrace();
		}
    }
    
    public void setIv(String iv)
    {
        mIvText = Hash.sha256String(iv);
    	mIvText = Hash.formatPassword(mIvText, IV_SIZE);

    	mIv = new IvParameterSpec(mIvText.getBytes(Charset.forName("UTF-8")));
    }

    public void setKey(String password, String salt) 
    {
        // Kept so the one-argument setKey can derive the key again with the same salt.
        mSalt = salt;
        mPassword = Hash.sha256String(password);
    	mPassword = Hash.formatPassword(mPassword, KEY_SIZE);
     
    	// A null or empty salt skips PBKDF2: the formatted password's UTF-8 bytes become the AES
    	// key directly, so their byte length decides the key size, and an invalid length makes
    	// encrypt and decrypt return null.
    	if(salt != null && !salt.isEmpty())
    	{
	        try 
	        {
	            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_TRANSFORMATION);
	            // Requests 256 bits, a 32-byte AES-256 key, using mIterations rounds over the salt
	            // bytes from ByteTools.
	            KeySpec keySpec = new PBEKeySpec(mPassword.toCharArray(), ByteTools.stringToBytes(salt), mIterations, AES_KEY_SIZE);
	            
	            mKey = new SecretKeySpec(keyFactory.generateSecret(keySpec).getEncoded(), AES);
	            
	        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) 
	        {
	            // On failure mKey keeps its previous value, which is null on first use.
	            e.printStackTrace();
	        }
    	}
    	else
    	{
    		mKey = new SecretKeySpec(mPassword.getBytes(Charset.forName("UTF-8")), AES);
    	}
    }
    
    public static String generateSalt()
    {
    	SecureRandom r = new SecureRandom();
    	StringBuilder salt = new StringBuilder(SALT_SIZE);
    	for (int i = 0; i < SALT_SIZE; i++)
    	{
    		salt.append(alphabet.charAt(r.nextInt(alphabet.length())));
    	}
    	return salt.toString();
    }
    
    public static String generateIv()
    {
    	byte[] ivBytes = new byte[IV_SIZE];
    	// 16 random bytes encode to 24 Base64 characters without line breaks; setIv later hashes
    	// this text rather than decoding it.
    	new SecureRandom().nextBytes(ivBytes);
    	return Base64.encodeToString(ivBytes, Base64.NO_WRAP);
    }

    public void setKey(String password) 
    {
    	// Reuses the salt from the last setKey, so a salted instance stays salted; with no earlier
    	// salt this takes the unsalted path.
    	setKey(password, mSalt);
    }

    public void setIterations(int iterations)
    {
        // Values below 1 are raised to 1, so 0 and -5 both store 1.
        mIterations = iterations > 0 ? iterations : 1;
    }
    
    public String encrypt(String plainText) 
    {
        String encryptedTextString = null;
        try 
        {
            // Re-initialising on each call resets the cipher to the current key and IV, so the
            // same key, IV and plaintext always give the same output.
            mCipher.init(Cipher.ENCRYPT_MODE, mKey, mIv);
            
            byte[] base64FromEncryptedText = Base64.encode(mCipher.doFinal(plainText.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);
            encryptedTextString = ByteTools.bytesToString(base64FromEncryptedText);
            MyLog.debug("=== AESCryptoJS.java - encrypt()=" + encryptedTextString);
        
        } catch (Exception e) 
        {
           // Any failure, including a null plainText or a missing key, is logged and null is
           // returned.
           MyLog.debug("=== AESCryptoJS.java - encrypt() error=" + e.toString());
        }
        return encryptedTextString;
    }      

    
    public String decrypt(String encryptedBase64Text) 
    {
        String decryptedTextString = null;
        try 
        {
            mCipher.init(Cipher.DECRYPT_MODE, mKey, mIv);

            // Bad Base64, a wrong key or IV, or corrupt padding all land in the catch and give
            // null.
            byte[] decodeBase64 = Base64.decode(encryptedBase64Text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
            decryptedTextString = new String(mCipher.doFinal(decodeBase64), Charset.forName("UTF-8"));
            MyLog.debug("=== AESCryptoJS.java - decrypt(" + encryptedBase64Text + ") done");
        
        } catch (Exception e) 
        {
        	MyLog.debug("=== AESCryptoJS.java - decrypt(" + encryptedBase64Text + ") error=" + e.toString());
        }
        return decryptedTextString;
    }      
}
