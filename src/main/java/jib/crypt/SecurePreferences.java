/*
 * Stores strings, ints, longs and booleans in an Android SharedPreferences file, with both names
 * and values AES-encrypted under a key hashed from a secret string. Every put turns the value into
 * text, encrypts it with the CBC writer under a fresh random IV and stores "iv:ciphertext" in
 * Base64. Every get reads that text, re-initializes the CBC reader with the IV before the colon,
 * or with the fixed IV from getIv if there is none, and parses the plaintext back through
 * TypesVar. Names go through the ECB key ciphers, which take no IV, so the same name always maps
 * to the same stored entry. The four Cipher objects are shared by all calls on one instance and
 * re-initialized per call. getBasicPrefs keeps one instance per file name in a static map.
 */
package jib.crypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jib.app.MApplication;
import jib.convert.ByteTools;
import jib.convert.TypesVar;
import jib.utils.MyLog;

public class SecurePreferences
{
	private SharedPreferences	preferences;
	/**
	 * When false, names are stored as given, and fromKey returns them as read.
	 */
	private boolean				encryptKeys;
	private Cipher				writer			= null; // AES/CBC/PKCS5Padding
	private Cipher				reader			= null; // AES/CBC/PKCS5Padding
	private Cipher				keyWriter	= null;	// AES/ECB/PKCS5Padding
	private Cipher				keyReader		= null;	// AES/ECB/PKCS5Padding
	/**
	 * Kept after initCiphers because encrypt and readerFor re-initialize the CBC ciphers with new
	 * IVs under this same key.
	 */
	private SecretKeySpec		secretKey		= null;

	/**
	 * Cache for getBasicPrefs, keyed by file name and shared across the whole process.
	 */
	public static HashMap<String, SecurePreferences>	SECURE_PREFS = new HashMap<>();

    /**
     * This can be used to store any secure (encrypted) data across the application life (it is saved in a file)
     * It need to be consulted at any necessary place to retrieve the stored data
     *
     * @param c - application context
     * @param fileName - A name you want your Preferences data file to be
     */
    public static SecurePreferences getBasicPrefs(Context c, String fileName)
	{
		// Only the first call for a file name builds an instance; later calls return that same
		// instance, even when given another context.
		if (SECURE_PREFS.get(fileName) == null)
			SECURE_PREFS.put(fileName, new SecurePreferences(c, fileName, Encrypt.getDefaultBasicKey(c), true));

		MyLog.debug("====== SecurePreferences - getBasicPrefs " + fileName);

		return SECURE_PREFS.get(fileName);
	}
	
	// Constructor
	public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys)
	{
		try
		{
			// A null name falls back to a fixed file. Below, '/' is turned into '.' because
			// SharedPreferences names become file names.
			if(preferenceName==null)
				preferenceName = "defaultPrefs";

			writer = Cipher.getInstance("AES/CBC/PKCS5Padding");
			reader = Cipher.getInstance("AES/CBC/PKCS5Padding");
			keyWriter = Cipher.getInstance("AES/ECB/PKCS5Padding");
			keyReader = Cipher.getInstance("AES/ECB/PKCS5Padding");

			// All four Cipher objects must exist before this call, since getIv reads the writer's
			// block size.
			initCiphers(secureKey);
			preferences = context.getSharedPreferences(preferenceName.replace('/', '.'), Context.MODE_PRIVATE);
			this.encryptKeys = encryptKeys;

			MyLog.debug("====================== SecurePreferences created : "+preferenceName);
		}
		catch (Exception e)
		{
			// When setup fails, the preferences file is still opened, using the application
			// context if none was given; the ciphers stay as far as setup got.
			MyLog.error("============== SecurePreferences constructor, GeneralSecurityException error : "+e.toString());
			if(context==null)
				context = MApplication.getAppContext();

			if(context!=null)
				preferences = context.getSharedPreferences(preferenceName.replace('/', '.'), Context.MODE_PRIVATE);
		}
	}

	/**
	 * Dispatches on the value's runtime type. A null value goes to putString and so removes the
	 * entry; any other type, such as Double, is logged but not stored.
	 */
	public void putEasy(String key, Object value)
	{
		if(value == null || value instanceof String)
			this.putString(key, (String)value);
		else if(value instanceof Integer)
			this.putInt(key, (Integer)value);
		else if(value instanceof Long)
			this.putLong(key, (Long)value);
		else if(value instanceof Boolean)
			this.putBoolean(key, (Boolean)value);

		MyLog.debug("============ SecurePrefs - putEasy value :" + value + " - "+(value == null ? null : value.getClass().getSimpleName()));
	}

	/**
	 * The default's runtime type picks the getter and the return type, so getEasy("n", 0) returns
	 * an Integer. A null or other-typed default returns null without reading anything.
	 */
	public Object getEasy(String key, Object valueAsDefaultValueAndReturnedTypeClass)
	{
		Object value = null;

		if(valueAsDefaultValueAndReturnedTypeClass instanceof String)
			value = getString(key, (String)valueAsDefaultValueAndReturnedTypeClass);
		else 
		if(valueAsDefaultValueAndReturnedTypeClass instanceof Integer)
			value = getInt(key, (Integer)valueAsDefaultValueAndReturnedTypeClass);
		else 
		if(valueAsDefaultValueAndReturnedTypeClass instanceof Long)
			value = getLong(key, (Long)valueAsDefaultValueAndReturnedTypeClass);
		else 
		if(valueAsDefaultValueAndReturnedTypeClass instanceof Boolean)
			value = getBoolean(key, (Boolean)valueAsDefaultValueAndReturnedTypeClass);

		return value;
	}

	/**
	 * The IV set here on the CBC ciphers is replaced on every encrypt and decrypt of values; only
	 * the ECB key ciphers keep this setup.
	 */
	protected void initCiphers(String secureKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException
	{
		IvParameterSpec ivSpec = getIv();
		secretKey = getSecretKey(secureKey);

		writer.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
		reader.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

		keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
		keyReader.init(Cipher.DECRYPT_MODE, secretKey);
	}

	// The fixed IV of the values stored without their own IV (see encrypt and readerFor)
	protected IvParameterSpec getIv()
	{
		IvParameterSpec ivSpec = null;

		// An AES block is 16 bytes, so the first 16 bytes of the fixed text become the IV. The
		// text must stay at least that long, or arraycopy throws.
		byte ivBytes[] = new byte[writer.getBlockSize()];
		byte fixedBytes[] = "fldsjfodasjifudslfjdsaofshaufihadsf".getBytes();

		System.arraycopy(fixedBytes, 0, ivBytes, 0, writer.getBlockSize());
		ivSpec = new IvParameterSpec(ivBytes);

		return ivSpec;
	}

	protected SecretKeySpec getSecretKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		byte[] keyBytes = createKeyBytes(key);

		return new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
	}

	protected byte[] createKeyBytes(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		// SHA-256 always yields 32 bytes, an AES-256 key, whatever the secret's length. The same
		// secret always gives the same key, so stored data stays readable across runs.
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.reset();
		byte[] keyBytes = md.digest(key.getBytes("UTF-8"));
		return keyBytes;
	}

	public class SecurePreferencesException extends RuntimeException
	{

	}

	/**
	 * A null value removes the entry instead of storing it. The name is encrypted first, so the
	 * removal hits the same stored name a put would use.
	 */
	public void putString(String key, String value)
	{
		if (value == null)
			preferences.edit().remove(toKey(key)).commit();
		else
			putValue(toKey(key), value);
	}

	/**
	 * Numbers and booleans are stored as their text, so for 12 it is "12" that gets encrypted.
	 */
	public void putInt(String key, Integer value)
	{
		if (value == null)
			preferences.edit().remove(toKey(key)).commit();
		else
			putValue(toKey(key), TypesVar.stringValue(value));
	}

	public void putLong(String key, Long value)
	{
		if (value == null)
			preferences.edit().remove(toKey(key)).commit();
		else
			putValue(toKey(key), TypesVar.stringValue(value));
	}

	public void putBoolean(String key, Boolean value)
	{
		if (value == null)
			preferences.edit().remove(toKey(key)).commit();
		else
			putValue(toKey(key), TypesVar.stringValue(value));
	}

	/**
	 * When the entry is absent, SharedPreferences returns the default's own text, which equals it,
	 * so decryption is skipped. A stored "iv:ciphertext" differs and is decrypted, falling back to
	 * defaultValue on failure.
	 */
	public String getString(final String key, String defaultValue)
	{
		String encryptedData = preferences.getString(toKey(key), TypesVar.stringValue(defaultValue));

		if(!encryptedData.equals(TypesVar.stringValue(defaultValue)))
		{
			return decryptString(encryptedData, defaultValue);
		}
		else
		{
			return defaultValue;
		}
	}

	public boolean getBoolean(String key, boolean defaultValue)
	{
		String encryptedData = preferences.getString(toKey(key), TypesVar.stringValue(defaultValue));

		if(!encryptedData.equals(TypesVar.stringValue(defaultValue)))
		{
			return decryptBoolean(encryptedData, defaultValue);
		}
		else
		{
			return defaultValue;
		}
	}

	/**
	 * With default 7 and no entry, "7" comes back and 7 is returned without decrypting. A stored
	 * entry is decrypted and parsed, and any failure yields 7.
	 */
	public int getInt(String key, int defaultValue)
	{
		String encryptedData = preferences.getString(toKey(key), TypesVar.stringValue(defaultValue));

		if(!encryptedData.equals(TypesVar.stringValue(defaultValue)))
		{
			return decryptInt(encryptedData, defaultValue);
		}
		else
		{
			return defaultValue;
		}
	}

	public long getLong(String key, long defaultValue)
	{
		String encryptedData = preferences.getString(toKey(key), TypesVar.stringValue(defaultValue));

		if(!encryptedData.equals(TypesVar.stringValue(defaultValue)))
		{
			return decryptLong(encryptedData, defaultValue);
		}
		else
		{
			return defaultValue;
		}
	}

	/**
	 * Every entry is decrypted as a string, so ints, longs and booleans come back as their text.
	 * Names that fail to decrypt keep their stored form, and values that fail become null.
	 */
	public HashMap<String, String> getAll()
	{
		HashMap<String, String> res = new HashMap<>();

		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet())
		{
			String decryptKey = fromKey(entry.getKey());
			MyLog.debug("======= SecurePreferences.java - key=" + entry.getKey() + " - decryptKey=" + decryptKey);
			res.put(decryptKey, decryptString(TypesVar.stringValue(entry.getValue()), null));
		}
		
		return res;
	}

	/**
	 * Null names all share one fixed stored name. With encryptKeys on, ECB encryption without an
	 * IV gives the same stored name on every call, which lookups rely on.
	 */
	private String toKey(String key)
	{
		if (key == null)
			key = "emptyKey";
		else
		if (encryptKeys)
			key = encrypt(key, keyWriter);
		
		return key;
	}
	
	/**
	 * decryptKey receives the stored name as its fallback, so a name that will not decrypt is
	 * returned unchanged.
	 */
	private String fromKey(String key)
	{
		if (key == null)
			key = "emptyKey";
		else
		if (encryptKeys)
			key = decryptKey(key, key);
		
		return key;
	}
	
	private void putValue(String key, String value)
	{
		String secureValueEncoded = encrypt(value, writer);
		// commit writes synchronously before it returns.
		preferences.edit().putString(key, secureValueEncoded).commit();
	}

	/**
	 * Only the value writer gets a random IV; output from the key writer is plain Base64 with no
	 * colon. If any step throws, the placeholder text set above is what gets returned and stored.
	 */
	protected String encrypt(String value, Cipher cipher)
	{
		byte[] secureValue;
		String secureValueEncoded = "[Not encrypted]";
		try
		{
			String iv = "";
			if (cipher == writer) // each value gets a random IV, stored before it: "iv:value"
			{
				byte[] ivBytes = new byte[writer.getBlockSize()];
				new SecureRandom().nextBytes(ivBytes);
				writer.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
				iv = Base64.encodeToString(ivBytes, Base64.NO_WRAP) + ":";
			}
			secureValue = convert(cipher, value.getBytes("UTF-8"));
			// Base64 never contains ':', so the first colon in a stored token always separates the
			// IV from the ciphertext.
			secureValueEncoded = iv + Base64.encodeToString(secureValue, Base64.NO_WRAP);
		}
		catch (Exception e)
		{
		}
		
		MyLog.debug("========== SecurePreferences.java - encrypt() - secureValueEncoded="+secureValueEncoded);
		return secureValueEncoded;
	}

	protected String decryptKey(String token, String valueIfError)
	{
		try
		{
			byte[] encryptedToken = Base64.decode(token, Base64.NO_WRAP);
			byte[] valueDecryptedAsBytes = convert(keyReader, encryptedToken);

			MyLog.debug("========== SecurePreferences.java - decryptKey - value="+new String(valueDecryptedAsBytes, "UTF-8"));
			return new String(valueDecryptedAsBytes, "UTF-8");
		}
		catch (Exception e)
		{
			MyLog.error("========== SecurePreferences.java - decryptKey - defaultValue="+valueIfError+" - error : "+e.toString());
			return valueIfError;
		}
	}

	protected String decryptString(String token, String valueIfError)
	{
		try
		{
			// indexOf returns -1 for a token without an IV, so the substring starts at 0 and the
			// whole token is decoded; for "iv:ct" only ct is decoded.
			byte[] encryptedToken = Base64.decode(token.substring(token.indexOf(':') + 1), Base64.NO_WRAP);
			byte[] valueDecryptedAsBytes = convert(readerFor(token), encryptedToken);

			MyLog.debug("========== SecurePreferences.java - decryptString - decrypted");
			return new String(valueDecryptedAsBytes, "UTF-8");
		}
		catch (Exception e)
		{
			MyLog.error("========== SecurePreferences.java - decryptString - defaultValue="+valueIfError+" - error : "+e.toString());
			return valueIfError;
		}
	}

	protected boolean decryptBoolean(String token, boolean valueIfError)
	{
		try
		{
			byte[] encryptedToken = Base64.decode(token.substring(token.indexOf(':') + 1), Base64.NO_WRAP);
			byte[] valueDecryptedAsBytes = convert(readerFor(token), encryptedToken);

			MyLog.debug("========== SecurePreferences.java - decryptBoolean - decrypted");
			return TypesVar.booleanValue(new String(valueDecryptedAsBytes, "UTF-8"));
		}
		catch (Exception e)
		{
			MyLog.error("========== SecurePreferences.java - decryptBoolean - valueIrError="+valueIfError+" - error : "+e.toString());
			return valueIfError;
		}
	}

	protected int decryptInt(String token, int valueIfError)
	{
		try
		{
			byte[] encryptedToken = Base64.decode(token.substring(token.indexOf(':') + 1), Base64.NO_WRAP);
			byte[] valueDecryptedAsBytes = convert(readerFor(token), encryptedToken);

			// Plaintext that is not a whole int, such as a putLong value beyond the int range,
			// returns valueIfError instead of throwing.
			if(TypesVar.isInt( ByteTools.bytesToString(valueDecryptedAsBytes) ))
			{
				MyLog.debug("========== SecurePreferences.java - decryptInt - decrypted");
				return TypesVar.intValue(ByteTools.bytesToString(valueDecryptedAsBytes));
			}
			else
			{
				MyLog.debug("========== SecurePreferences.java - decryptInt - valueIrError="+valueIfError);
				return valueIfError;
			}
		}
		catch (Exception e)
		{
			MyLog.error("========== SecurePreferences.java - decryptInt - valueIrError="+valueIfError+" - error : "+e.toString());
			return valueIfError;
		}
	}

	protected long decryptLong(String token, long valueIfError)
	{
		try
		{
			byte[] encryptedToken = Base64.decode(token.substring(token.indexOf(':') + 1), Base64.NO_WRAP);
			byte[] valueDecryptedAsBytes = convert(readerFor(token), encryptedToken);

			// Same check as decryptInt, but over the long range, so "3000000000" parses here.
			if(TypesVar.isLong( ByteTools.bytesToString(valueDecryptedAsBytes) ))
			{
				MyLog.debug("========== SecurePreferences.java - decryptLong - decrypted");
				return TypesVar.longValue(ByteTools.bytesToString(valueDecryptedAsBytes) );
			}
			else
			{
				MyLog.debug("========== SecurePreferences.java - decryptLong - valueIrError="+valueIfError);
				return valueIfError;
			}
		}
		catch (Exception e)
		{
			MyLog.error("========== SecurePreferences.java - decryptLong - valueIrError="+valueIfError+" - error : "+e.toString());
			return valueIfError;
		}
	}

	// The reader set to the IV stored before the value ("iv:value"), or to the fixed IV for a value stored without
	protected Cipher readerFor(String token) throws InvalidKeyException, InvalidAlgorithmParameterException
	{
		int colon = token.indexOf(':');
		// The reader is re-initialized on every read, so a decrypt never reuses the IV left over
		// from an earlier token.
		reader.init(Cipher.DECRYPT_MODE, secretKey, colon < 0 ? getIv() : new IvParameterSpec(Base64.decode(token.substring(0, colon), Base64.NO_WRAP)));
		return reader;
	}

	// Null input is not run through the cipher; the bytes of "empty" are returned instead
	private static byte[] convert(Cipher cipher, byte[] bs) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException
	{
		byte[] res;
		
		if (bs != null)
		{
			MyLog.debug("========== SecurePreferences.java - convert() - cipher.doFinal(bs) "+ByteTools.bytesToString(bs));
			// doFinal resets the cipher to its state after init, so the ECB key ciphers can be
			// reused for the next name without a new init.
			res = cipher.doFinal(bs);
		}
		else
		{
			MyLog.debug("========== SecurePreferences.java - convert() - empty.getBytes(ByteTools.CHARSET)");
			res = "empty".getBytes("UTF-8");
		}
		
		return res;
	}
}
