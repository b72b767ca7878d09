/*
 * Static helpers for an Android app. They read this package's version and manifest meta-data,
 * convert dp to pixels, and render counts and timestamps as short Chinese text. They also hash
 * strings to hex or base-36, join a map into a query string and copy a file. No method keeps
 * state; toHex and bytesToHex do the hex conversion for the hashing helpers.
 */
package com.alvavan.penglife.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class AppUtils {

	/**
	 * Falls back to 1 when the package manager cannot find this app's own package, so callers such
	 * as the first-run flag in DbInfoPrefs still get a number to compare.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public static int dpToPx(Context ctx, float dp) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5 px instead of the truncated 4.
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Integer division truncates, so 999 stays "999", 1500 becomes "1千+" and 25000 becomes "2万";
	 * negative counts take the first branch unchanged.
	 */
	public static String formatCount(int count){
		if(count<1000){
			return count+"";
		}else if(count<10000){
			return (count/1000)+"千+";
		}else{
			return (count/10000)+"万";
		}		
	}
	
	public static String getMetaData(Context ctx,String key){
		if (ctx == null || key == null) return null; 
		ApplicationInfo appInfo;
		try {
			appInfo = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = appInfo != null ? appInfo.metaData : null;
			return bundle != null ? bundle.getString(key) : null;
		} catch (PackageManager.NameNotFoundException e) {			
		}
		return null;
	}

	/**
	 * 将给定的时间格式化为离当前时间差的文本表示
	 * 
	 */
	public static String formatTimeAgo(Long targetTime) {
		Calendar dstCalc = Calendar.getInstance();
		dstCalc.setTimeInMillis(System.currentTimeMillis());
		Calendar srcCalc = Calendar.getInstance();
		srcCalc.setTimeInMillis(targetTime);

		// Compares calendar fields one at a time, from year down to minute, and reports the first
		// positive difference rather than the elapsed time. A target at 23:50 seen at 00:10 on the
		// following day of the same month gives "1天前", though only twenty minutes passed. A target
		// within the current minute gives "刚刚".
		int dstInt = dstCalc.get(Calendar.YEAR);
		int srcInt = srcCalc.get(Calendar.YEAR);
		int diff = dstInt - srcInt;
		if (diff > 0) {
			return diff + "年前";
		} else {
			dstInt = dstCalc.get(Calendar.MONTH);
			srcInt = srcCalc.get(Calendar.MONTH);
			diff = dstInt - srcInt;
			if (diff > 0) {
				// 隔了排放月份的，直接给月份数
				return diff + "个月前";
			} else {
				// 否则，给天数
				dstInt = dstCalc.get(Calendar.DAY_OF_MONTH);
				srcInt = srcCalc.get(Calendar.DAY_OF_MONTH);
				diff = dstInt - srcInt;
				if (diff > 0) {
					return diff + "天前";
				} else {
					// 天数也没差，则考检查一下小时差
					dstInt = dstCalc.get(Calendar.HOUR_OF_DAY);
					srcInt = srcCalc.get(Calendar.HOUR_OF_DAY);
					diff = dstInt - srcInt;
					if (diff > 0) {
						// 没有跨一天，则看下小时差
						return diff + "小时前";
					} else {
						// 如果小时相同，则给分钟差
						dstInt = dstCalc.get(Calendar.MINUTE);
						srcInt = srcCalc.get(Calendar.MINUTE);
						diff = dstInt - srcInt;
						if (diff > 0) {
							// 小时相同，看分钟差
							return diff + "分钟前";
						} else {
							// 分钟都差不多
							return "刚刚";
						}
					}
				}
			}
		}
	}
	
	public static String formatDate(Long targetTime,String pattern){
		Calendar srcCalc = Calendar.getInstance();
		srcCalc.setTimeInMillis(targetTime);
		// SimpleDateFormat is built without a locale or time zone, so the device defaults apply to
		// the pattern.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(srcCalc.getTime());
	}
	
	public static String md5(String text) {
		try {
			// A null text hashes empty input. If the digest cannot be created, the input is
			// returned unhashed, so the result is not always 32 hex characters.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			if (text != null) {
				digest.update(text.getBytes());
			}
			return toHex(digest.digest());
		} catch (Exception ignore) {
			return text;
		}
	}
	
	public static String buildQueryString(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		// Appends each entry as key=value followed by "&", then the final character is dropped to
		// remove the trailing separator: {a=1, b=2} gives "a=1&b=2&" and then "a=1&b=2". Order
		// follows the map's key iteration, and values appear as their toString text.
		for (String key : params.keySet()) {
			sb.append(key + "=" + params.get(key).toString() + "&");
		}
		String result = sb.toString();
		return result.substring(0, result.length() - 1);
	}

	public static String toHex(byte[] buf) {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xff maps a negative byte into 0..255 before formatting, so -1 becomes
			// 255 and "ff". Single-digit results are zero-padded, so each byte yields exactly two
			// characters.
			int cur = buf[i] & 0xff;
			String str = Integer.toHexString(cur);
			if (str.length() == 1) {
				str = "0" + str;
			}
			strbuf.append(str);
		}
		return strbuf.toString();
	}
	
	/**
	 * Streams are closed on success and on an exception; the error is only printed.
	 */
	public static void copyFile(File src,File dst){
		FileInputStream inStream = null;
		FileOutputStream fos = null;
		try {
			inStream =  new FileInputStream(src);
			fos = new FileOutputStream(dst);			
			byte[] buffer = new byte[8192];
			int len;
			while((len =inStream.read(buffer)) != -1){
				fos.write(buffer, 0, len);
				fos.flush();
			}				
			fos.close();
			inStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) fos.close();
				if (inStream != null) inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String toBase36Hash(String text){			
		// BigInteger reads the 16 digest bytes as a signed value, so abs removes any minus sign.
		// Leading zero digits are not kept, so the length of the result varies.
		byte[] bytes = md5Bytes(text.getBytes());
		BigInteger num = new BigInteger(bytes);
		num = num.abs();
		return num.toString(36);
	}
	
	private static byte[] md5Bytes(byte[] bytes){
        try{
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            return md5.digest();
        }catch(NoSuchAlgorithmException e){
        }
        return null;
    }

    public static String sha1Hex(String str) throws NoSuchAlgorithmException {
        MessageDigest sha1Digest = MessageDigest.getInstance("SHA1");
        sha1Digest.update(str.getBytes());
        return bytesToHex(sha1Digest.digest());
    }
    
    private static String bytesToHex(byte [] data) {
        final char [] lookup = "0123456789abcdef".toCharArray();
        char [] hex = new char[data.length*2];
        for (int i = 0, j = 0; i < data.length; i++) {
            // The byte is widened to int with sign extension before the unsigned shift, and the
            // 0x0F mask isolates the high nibble: 0xAB gives 'a' here and 'b' on the next line.
            hex[j++] = lookup[(data[i] >>>  4) & 0x0F];
            hex[j++] = lookup[ data[i]         & 0x0F];
        }
        return new String(hex);
    }
}
