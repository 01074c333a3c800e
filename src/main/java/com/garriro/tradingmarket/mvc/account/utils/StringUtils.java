/*
 * Static string helpers: a null-or-empty check, regex checks for mobile numbers, landline numbers,
 * letter-and-digit passwords and email addresses, timestamp formatting, and Base64 naming of image
 * file names. The methods are independent and keep no state.
 */
package com.garriro.tradingmarket.mvc.account.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static boolean isEmpty(String param) {
		// Only null and "" count as empty; a whitespace string such as " " returns false.
		return param == null || param.equals("");
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isPhone(String number) {
		// matches() must cover the whole string: an optional prefix group, a three-digit block
		// from the listed ranges, then exactly eight digits.
		String num = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
		// matches():字符串是否在给定的正则表达式匹配
		return Pattern.compile(num).matcher(number).matches();
	}

	/**
	 * 验证电话号码
	 */
	public static boolean isPhoneHomeNum(String number) {
		// Accepts "010" plus eight digits, or "0", a digit from 2 to 9 and nine more digits;
		// spaces or dashes make it fail.
		String num = "(010\\d{8})|(0[2-9]\\d{9})";
		return Pattern.compile(num).matcher(number).matches();
	}

	/**
	 * 时间戳转时间string
	 */
	public static String formatUTC(long time, String format) {
		// A null or empty format falls back to the full date-time pattern. An invalid pattern
		// makes the constructor throw, leaving sd null, so the literal "NULL" is returned.
		String pattern = TextUtils.isEmpty(format) ? "yyyy-MM-dd HH:mm:ss"
				: format;
		SimpleDateFormat sd = null;
		try {
			sd = new SimpleDateFormat(pattern, Locale.CHINA);
		} catch (Throwable e) {
		}
		return sd == null ? "NULL" : sd.format(time);
	}

	// 判断 密码必须为数字字母组合
	public static boolean isLetterDigit(String str) {
		boolean isDigit = false;// 定义一个boolean值，用来表示是否包含数字
		boolean isLetter = false;// 定义一个boolean值，用来表示是否包含字母
		for (int i = 0; i < str.length(); i++) { // 用char包装类中的判断数字的方法判断每一个字符
			if (Character.isDigit(str.charAt(i))) {
				isDigit = true;
			}
			// 用char包装类中的判断字母的方法判断每一个字符
			else if (Character.isLetter(str.charAt(i))) {
				isLetter = true;
			}
		}
		// Non-ASCII letters pass Character.isLetter but fail this regex. So "abc123" passes, "abc"
		// fails for lacking a digit, and "abc_123" fails on the underscore.
		String regex = "^[a-zA-Z0-9]+$";
		boolean isRight = isDigit && isLetter && str.matches(regex);
		return isRight;
	}

	// 邮箱校验
	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	// base64
	public static String base64encode(String current) {
		String c = "";
		String strBase64 = Base64.encodeToString(
				current.replace(".png", "").replace(".jpg", "").getBytes(), 0)
				+ ".png";
		c = strBase64.replace("\n", "").replace(" ", "+");
		return c;
	}
}
