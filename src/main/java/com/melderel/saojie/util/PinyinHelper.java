/*
 * One shared instance holds one HanyuPinyinOutputFormat. The private constructor configures it
 * once for lowercase syllables without tone marks, and every later call reuses it.
 */
package com.melderel.saojie.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text through pinyin4j; other characters are kept as they are.
 */
public class PinyinHelper {
	private static final PinyinHelper INSTANCE = new PinyinHelper();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static PinyinHelper getInstance() {
		return INSTANCE;
	}

	public String toPinyin(String text) {
		try {
			// The empty separator joins syllables directly, and the final true keeps characters
			// that have no pinyin in the output. A format error returns the input unchanged.
			return net.sourceforge.pinyin4j.PinyinHelper.toHanYuPinyinString(text, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return text;
		}
	}
}
