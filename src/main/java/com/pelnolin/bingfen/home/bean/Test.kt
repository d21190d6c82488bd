/*
 * Holds a type, content strings and a mutable chosen flag; equality is by reference.
 */
package com.pelnolin.bingfen.home.bean

class Test{

    var type: String
    var content: List<String>
    var isChoose: Boolean

    constructor(type: String, content: List<String>, isChoose: Boolean) {
        this.type = type
        this.content = content
        this.isChoose = isChoose
    }
}
