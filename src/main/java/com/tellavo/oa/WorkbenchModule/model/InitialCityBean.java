package com.tellavo.oa.WorkbenchModule.model;

import android.icu.text.Transliterator;
import android.os.Build;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Locale;

/**
 * A row of the A–Z city list: a letter header (TYPE_INITIAL) or a city (TYPE_CITY) with its
 * province. A city's initial is the first letter of the pinyin of its name.
 */
public class InitialCityBean implements MultiItemEntity, Serializable {

    /**
     * getItemType() returns one of these two; they must differ so the adapter can tell headers
     * from cities.
     */
    public static final int TYPE_INITIAL = 1001;
    public static final int TYPE_CITY = 2001;

    /**
     * First characters that the transliterator reads in another sound than in city names
     * (长沙 is "chang", 厦门 is "xia").
     */
    private static final String POLYPHONE_CHARS = "长厦";
    /**
     * Same length and order as POLYPHONE_CHARS: the character at index i has the letter at index i
     * as its initial.
     */
    private static final String POLYPHONE_INITIALS = "CX";

    /**
     * Made on first use and shared by every instance.
     */
    private static Transliterator sTransliterator;

    private int itemType;
    private int code;
    private String name;
    private int provinceCode;
    private String provinceName;
    private String initial;

    /**
     * A city. A municipality's only city level entry, "市辖区", takes the province's name.
     */
    public InitialCityBean(int code, String name, int provinceCode, String provinceName) {
        this.itemType = TYPE_CITY;
        this.code = code;
        // For 市辖区 both the shown name and the initial come from provinceName.
        this.name = "市辖区".equals(name) ? provinceName : name;
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.initial = getInitial(this.name);
    }

    /**
     * A letter header; the letter is both its name and its initial.
     */
    public InitialCityBean(String letter) {
        this.itemType = TYPE_INITIAL;
        this.name = letter;
        // A header leaves code and provinceCode at 0 and provinceName null.
        this.initial = letter;
    }

    /**
     * Upper-case first letter of the pinyin of the name, or "#" when it has none. The whole name
     * is transliterated so that words read as a whole (重庆 is "chong qing"). The pinyin comes from
     * the platform transliterator, which Android has from API 29 on; below that every city gets
     * "#".
     */
    private static String getInitial(String name) {
        if (name == null || name.isEmpty()) return "#";
        String first = name.substring(0, 1);
        // Checked before the API level, so these cities get their letter even where the
        // transliterator is not available.
        int polyphone = POLYPHONE_CHARS.indexOf(first);
        if (polyphone != -1) return String.valueOf(POLYPHONE_INITIALS.charAt(polyphone));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return "#";
        String latin;
        // The lock covers both making and using the shared instance.
        synchronized (InitialCityBean.class) {
            if (sTransliterator == null) {
                sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = sTransliterator.transliterate(name).trim();
        }
        // Only a letter no later than 'z' passes, so digits, punctuation or leftover non-Latin
        // text give "#".
        if (latin.isEmpty() || !Character.isLetter(latin.charAt(0)) || latin.charAt(0) > 'z') return "#";
        // Locale.ROOT keeps the upper-casing the same in every device language; a Turkish locale
        // would turn 'i' into a dotted capital.
        return latin.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getInitial() {
        return initial;
    }

    /**
     * The text of the row: the letter for a header, the city name for a city.
     */
    public String getShowName() {
        return name;
    }
}
