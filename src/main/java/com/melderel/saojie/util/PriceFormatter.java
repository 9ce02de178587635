/*
 * Prefixes a price with a currency sign chosen by language code.
 */
package com.melderel.saojie.util;

public class PriceFormatter {
	/**
	 * For example, 12.5 gives "￥12.5" for "zh", "¥12.5" for "jp", and a plain "12.5" for null or
	 * any other code.
	 */
	public static String formatPrice(float price, String language) {
		String formatting = String.valueOf(price);
		if (language == null)
			return formatting;
		else if (language.equals("zh"))
			formatting = "￥" + price;
		else if (language.equals("jp"))
			formatting = "¥" + price;
		return formatting;
	}
}
