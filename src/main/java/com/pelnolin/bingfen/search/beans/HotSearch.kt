package com.pelnolin.bingfen.search.beans

/**
 * Names an ArrayList of HotKeys as its own type, adding no members.
 */
class HotSearch : ArrayList<HotKeys>()
