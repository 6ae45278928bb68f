/*
 * Wraps pinyin4j's string conversion behind one static call. It uses a single shared output
 * format, which the static block configures before any call can run.
 */
package com.zenvono.carapp.view.location;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese to pinyin through pinyin4j: lower case, no tones, ü written as v, no separator. Known
 * words take their word reading (重庆 gives "chongqing"); other characters are kept as they are, so
 * "宝马BMW" gives "baomaBMW".
 */
public class PinyinUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        // Lower case with no tones and "v" for ü means each Chinese syllable comes out as plain
        // letters a to z. The result can then be compared or cut to a first letter without any
        // case folding.
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * The checked format exception is rethrown unchecked, so callers need no try block; an input
     * string cannot cause it.
     */
    public static String toPinyin(String chinese) {
        try {
            return PinyinHelper.toHanYuPinyinString(chinese, FORMAT, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Only raised for tone marks combined with "v", which FORMAT never asks for.
            throw new IllegalStateException(e);
        }
    }
}
