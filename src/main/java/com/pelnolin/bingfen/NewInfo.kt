package com.pelnolin.bingfen

/**
 * An item of CardViewAdapter, which binds nothing from it.
 */
class NewInfo
