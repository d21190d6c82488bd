package com.pelnolin.bingfen.search.custom;

/**
 * Receives the keyword the user searched for in SearchFragment. Java, so implementers may take
 * the keyword as String or String?.
 */
public interface IOnSearchClickListener {
    void OnSearchClick(String keyword);
}
