/*
 * Holds two ToolsBeanItem lists, orderVos and toolsVos, plus one Privilege value.
 */
package com.pelnolin.bingfen.mine.bean

data class ToolsBean(
    val orderVos: List<ToolsBeanItem>,
    val toolsVos: List<ToolsBeanItem>,
    val privilege:Privilege
) {
}
