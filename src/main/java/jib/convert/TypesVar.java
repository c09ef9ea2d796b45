/*
 * Converts strings to numbers, booleans and classes, and looks up Android resource ids by name.
 * Each helper catches its own failure, logs it through MyLog and returns false, null, zero or a
 * caller-given fallback instead of throwing. The checkers (isInt, isLong, isBoolean) and
 * converters (intValue, longValue, booleanValue, stringValue) are independent static methods.
 * SecurePreferences uses them to turn decrypted text back into typed values.
 */
package jib.convert;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jib.utils.MyLog;

public class TypesVar
{
	/**
	 * The resource kinds that getResourceIdWithString can translate into an Android resource type
	 * name.
	 */
	public enum TypeR {DRAWABLE, RAW, STRING, ID, COLOR}
	
	static SimpleDateFormat	sdf	= new SimpleDateFormat("m:ss:SSS", Locale.getDefault());
	
	/**
	 * Parses only to test the text: null, empty, space-padded or out-of-range input such as
	 * "2147483648" makes parseInt throw, which is logged and yields false.
	 */
	public static boolean isInt(String number)
	{
		boolean res = false;
		try
        {
	        Integer.parseInt(number);
	        res = true;
        }
        catch(Exception e)
        {
        	MyLog.error("number : "+number+" - Error : "+e.toString());
        }
		return res;
	}
	
	public static boolean isLong(String number)
	{
		boolean res = false;
		try
        {
			Long.parseLong(number);
			res = true;
        }
        catch(Exception e)
        {
        	MyLog.error("number : "+number+" - Error : "+e.toString());
        }
		return res;
	}
	
	/**
	 * The fallback parameter is overwritten only when Integer.valueOf succeeds, so "42" returns
	 * 42, while "4x" or null returns valueIfError unchanged.
	 */
	public static Integer integerValue(String number, Integer valueIfError)
	{
		try
		{
			valueIfError = Integer.valueOf(number);
		}
		catch(Exception ex)
		{
			MyLog.error("number : " + number + " - Error : " + ex.toString());
		}

		return valueIfError;
	}

	public static Integer integerValue(String number)
	{
		return integerValue(number, 0);
	}

	/**
	 * Same parse as integerValue, but unboxed; this overload passes 0, so a failed parse and the
	 * text "0" both return 0.
	 */
	public static int intValue(String number)
	{
		return intValue(number, 0);
	}
	
	public static int intValue(String number, int valueIfError)
	{
		try
        {
			valueIfError = Integer.valueOf(number);
        }
        catch(Exception ex)
        {
        	MyLog.error("number : "+number+" - Error : "+ex.toString());
        }

		return valueIfError;
	}
	
	/**
	 * A long fallback lets values past the int range parse: "3000000000" returns 3000000000 here,
	 * but intValue returns its fallback for it.
	 */
	public static long longValue(String number, long valueIfError)
	{
		try
        {
	        valueIfError = Long.valueOf(number);
        }
        catch(Exception ex)
        {
        	MyLog.error("number : "+number+" - Error : "+ex.toString());
        }
		
		return valueIfError;
	}
	
	public static long longValue(String number)
	{
		return longValue(number, 0);
	}
	
	/**
	 * String.valueOf gives the text "null" for a null obj, so the empty initial value is returned
	 * only if valueOf throws.
	 */
	public static String stringValue(Object obj)
	{
		String res = "";

		try
        {
			res = String.valueOf(obj);
        } 
        catch(Exception e)
        {
        	MyLog.error("String : "+ " - Error : "+e.toString());
        }

		return res;
	}
	
	/**
	 * Boolean.valueOf is true only for "true" in any letter case; anything else, null included,
	 * gives false.
	 */
	public static boolean booleanValue(String value)
    {
    	boolean res = false;
    	try
		{
    		res = Boolean.valueOf(value);
		} 
		catch(Exception e)
		{
        	MyLog.error("String : "+value+" - Error : "+e.toString());
		}
		return res;
    }
    
    /**
     * Unlike booleanValue, this tells "false" apart from unparsable text: only "true" or "false"
     * in any letter case, with no surrounding spaces, pass.
     */
    public static boolean isBoolean(String value)
    {
    	boolean res = false;
    	try
		{
			if (value != null && !value.isEmpty())
			{
				value = value.toLowerCase();
				if ("true".equals(value) || "false".equals(value))
					res = true;
			}
		} 
		catch(Exception e)
		{
        	MyLog.error("TypesVar isBoolean : value = "+value+" - Error : "+e.toString());
		}
		return res;
    }
    
    public static int getResourceIdWithString(Context context, String resourceNameString, TypeR typeR)
    {
    	return getResourceIdWithString(context, resourceNameString, typeR, context.getPackageName());
    }
	
	/**
	 * Maps the enum to a resource type name and asks Resources.getIdentifier, which returns 0 when
	 * nothing matches. A null typeR throws in the switch and also ends with 0.
	 */
	public static int getResourceIdWithString(Context context, String resourceNameString, TypeR typeR, String packageR)
	{
		String typeName = "";
		int idInt = 0;
		
		try
        {
	        switch (typeR)
            {
				case DRAWABLE :
					typeName = "drawable";
					break;
				case RAW :
					typeName = "raw";
					break;
				case STRING :
					typeName = "string";
					break;
				case ID :
					typeName = "id";
					break;
				case COLOR :
					typeName = "color";
					break;
				default:
					typeName = "";
					break;
            }

			idInt = context.getResources().getIdentifier(resourceNameString, typeName, packageR);

			MyLog.debug("============= getResourceIdWithString - id: "+resourceNameString+" - idInt: "+idInt+" typeRes : "+typeName);
        }
        catch(Exception e)
        {
        	MyLog.error("============= getResourceIdWithString - id: "+resourceNameString+" typeRes : "+typeName+" - error : "+e.toString());
        }

		return idInt;
	}
	
	/**
	 * Class.forName also initializes the class it loads. Only ClassNotFoundException is caught,
	 * which returns null; other failures, such as a null name, reach the caller.
	 */
	public static Class<?> getClassFromString(String classNamePath)
	{
		Class<?> clas = null;
		
		try
		{
			clas = Class.forName(classNamePath);
			MyLog.debug("============= getClassFromString  class found : "+classNamePath);
        }
        catch(ClassNotFoundException e)
        {
        	MyLog.error("============= getClassFromString  class not found error : "+e.toString());
        }
		return clas;
	}
	
	public static boolean isNullOrEmpty(String s)
	{
		return (s == null || s.isEmpty());
	}
}
