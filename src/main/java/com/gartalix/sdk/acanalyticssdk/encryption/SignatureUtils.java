/*
 * Turns app signing certificates into MD5 hex fingerprints, to check the running app against a
 * built-in value and to build an app identifier. getCurrentAppSignMD5 reads the first signature
 * from PackageManager and passes its bytes to getMD5Code; isSignatureCorrect compares that result
 * with the stored constant, and getCurrentAppIdentifier hashes it together with the package name.
 * A separate path reads the first signature straight from an APK file through reflection on
 * PackageParser. Failed lookups come back as null instead of exceptions.
 */
package com.gartalix.sdk.acanalyticssdk.encryption;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.DisplayMetrics;
import android.util.Log;

import com.gartalix.sdk.acanalyticssdk.analytics.LogUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {

    private final static String TAG = "SignatureUtils";

	/**
	 * Compared with equalsIgnoreCase, so the hex digits may be in either case.
	 */
	private final static String DEFAULT_SIGN_MD5 = "D382D671C6672CBA4B87980992CD9D77";	
	
	/**
	 * 验证当前应用的签名信息，是否被篡改过，已经签名信息是否正确
	 */
	public static boolean isSignatureCorrect(Context context) {
		
		// A null from a failed lookup never equals the constant, so a failure counts as a wrong
		// signature.
		if (DEFAULT_SIGN_MD5.equalsIgnoreCase(getCurrentAppSignMD5(context)) ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 得到APK包的签名信息.
	 */
	private static String getAPKSignaturesMD5(String apkPath){
		String nawMD5Str = null;
		try {
			
			// PackageParser is not public API and is reached by reflection; any missing
			// constructor, method or field lands in the catch and gives null.
			Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
			Constructor<?> pctr = pkgParserCls.getConstructor(new Class[]{String.class});
			Object pkgParser = pctr.newInstance(apkPath);
			
			Method mtd = pkgParserCls.getDeclaredMethod("parsePackage", 
					new Class[]{java.io.File.class, 
							String.class, android.util.DisplayMetrics.class, int.class});
			
        	DisplayMetrics metrics = new DisplayMetrics();
        	metrics.setToDefaults();
			Object pkgParserPkg = mtd.invoke(pkgParser, new Object[]{
					new File(apkPath), apkPath, metrics, PackageManager.GET_SIGNATURES});
			
			Method collectCerts_Mtd = pkgParserCls.getDeclaredMethod("collectCertificates",
					new Class[]{pkgParserPkg.getClass(), int.class});
			collectCerts_Mtd.invoke(pkgParser, new Object[]{pkgParserPkg, PackageManager.GET_SIGNATURES});
			
			
			Field mSignatures_Filed = pkgParserPkg.getClass().getDeclaredField("mSignatures");
			Signature[] sigs = (Signature[])mSignatures_Filed.get(pkgParserPkg);
			
			// Only the first certificate is hashed; an empty array throws and also gives null.
			nawMD5Str = getMD5Code(sigs[0].toByteArray());
			Log.i(TAG, "apk Signature MD5:" + nawMD5Str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return nawMD5Str;
	}
	
	
	
	/**
	 * 获取目前运行环境的签名信息
	 *
	 */
	private static String getCurrentAppSignMD5(Context context) {
		PackageInfo pkginfo;
		Signature sig;
		
		try {
			PackageManager pm = context.getPackageManager();
			pkginfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signer is used, and a missing signatures array throws into the catch
			// and gives null.
			sig = pkginfo.signatures[0];
	
			// Uppercase hex, while getMD5Code itself returns lowercase.
			return getMD5Code(sig.toByteArray()).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	/**
	 * 获取当前App的签名信息+包名生成以后作为当前应用的标识  
	 * 
	 */
	public static String getCurrentAppIdentifier(Context context) {
		
		String sign = getCurrentAppSignMD5(context);
		String pkg = context.getPackageName();
		
		LogUtils.o("Cur Sign MD5:"+sign);
		LogUtils.o("Cur Pkg:"+pkg);
		
		// If the signature lookup failed, sign is null and string concatenation puts the text null
		// in front of the package name.
		String str = sign+pkg;
		
		// The result is lowercase hex, unlike the uppercase form that getCurrentAppSignMD5
		// returns.
		return getMD5Code(str.getBytes());
		
	}
	
	/**
	 * 得到字节数组的MD5串
	 */
	private static String getMD5Code(byte[] data) {			
        // Null or empty input gives null instead of the digest of nothing.
        if (data == null || data.length == 0) {	  
            return null;	  
        }	
		StringBuffer sb = null;
		try {	
			MessageDigest md = MessageDigest.getInstance("MD5");	
			md.reset();	
			md.update(data);	
			byte[] bb = md.digest();	
			sb = new StringBuffer();	
			for (int i = 0; i < bb.length; i++) {	
			  int v = bb[i];
			  // Java bytes are signed, so the mask maps, for example, -1 to 255, which prints as
			  // ff.
			  v = v & 0xff;
			  // Pads values below 16, so 10 prints as 0a; each byte then takes two characters, 32
			  // in all for MD5's 16-byte digest.
			  if (v < 16) {  
			    sb.append("0");
			  }
			  sb.append(Integer.toHexString(v));
			}		
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}		
		return sb.toString();	
  }

	
}
