/*
 * Pairs a genre name with its list of child genre strings. It is a plain holder with no
 * serialization annotations, and the list is stored and returned by reference rather than copied.
 */
package jp.co.brimeren.amiple.model;

import java.util.ArrayList;

public class GenreMasterModel {

    private String name;
    private ArrayList<String> mLstGenreChild;

    public String getName() {
        return name;
    }
    
    public ArrayList<String> getmLstGenreChild() {
        return mLstGenreChild;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmLstGenreChild(ArrayList<String> mLstGenreChild) {
        this.mLstGenreChild = mLstGenreChild;
    }

}
