/*
 * Plain holder for one city's name and its index letter. The letter defaults to "#", which
 * PinyinComparator sorts after A to Z.
 */
package com.zenvono.carapp.view.location;

/**
 * One city row of the city pickers: the name and the index letter it is filed under. Names whose
 * pinyin starts with no letter A–Z keep the letter "#".
 */
public class CityItem {
    private String name;
    private String letter = "#";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
