/*
 * Static string helpers: a sort letter taken from a name's pinyin, phone and email format checks,
 * shrinking the decimal part of a number, and detecting Chinese characters.
 */
package com.melderel.saojie.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * Returns the upper-case first pinyin letter, or "#" when the pinyin does not begin with a
	 * Latin letter; null and empty input are returned unchanged.
	 */
	public static String getFirstLetter(String sortKey) {
		if (sortKey == null || sortKey.length() == 0)
			sortKey = sortKey;
		else {
			String pinyin = PinyinHelper.getInstance().toPinyin(sortKey);
			char c = pinyin.toLowerCase().charAt(0);
			if (c >= 'a' && c <= 'z') {
				sortKey = pinyin.toUpperCase().substring(0, 1);
			} else {
				sortKey = "#";
			}
		}

		return sortKey;
	}
	
	/**
	 * Accepts exactly 11 digits after trimming, starting with 1 and with a second digit from 3 to
	 * 9.
	 */
	public static boolean isValidPhone(String phoneNumber){
		if (phoneNumber == null)
			return false;
		String trimmed = phoneNumber.trim();
		if (trimmed.length() != 11 || !trimmed.startsWith("1"))
			return false;
		String secondDigit = trimmed.substring(1, 2);
		if (secondDigit.endsWith("0") || secondDigit.endsWith("1") || secondDigit.endsWith("2"))
			return false;
		Pattern p = Pattern.compile("1[0-9]{10}");  
        Matcher m = p.matcher(trimmed);  
		
	    return m.matches();
	}
	
	public static boolean isValidEmail(String email) {
		if (email == null)
			return false;
		
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");  
        Matcher m = p.matcher(email);  
	    // find() accepts a match anywhere in the string, so surrounding text does not make the
	    // check fail.
	    return m.find();
	} 
	
	public static CharSequence highlightDecimal(String original) {
		// Shrinks the characters after the last '.' to 80% size, so in "12.50" the "50" shows
		// smaller; on any exception, including one from null input, the input is returned as it
		// is.
		CharSequence decimalHighlightedText = original;
		try {
			if (original.indexOf(".") >= 0) {
				int decimalIndex = original.lastIndexOf(".");
				SpannableString spanString = new SpannableString(original);
		        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
		        spanString.setSpan(sizeSpan, decimalIndex + 1, original.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        decimalHighlightedText = spanString;
			}
		} catch (Exception e) {}
		
		return decimalHighlightedText;
	}
	
	public static boolean containsChinese(String input) {
		// The range lies in the CJK Unified Ideographs block, and a single such character is
		// enough.
		Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
		Matcher m = p.matcher(input);
		return m.find();
	}
}
