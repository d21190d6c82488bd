/*
 * Pairs one Subject with a read-only list of ProductVo items; neither may be null.
 */
package com.pelnolin.bingfen.home.bean

data class HomeSubjectVo(
    val productVos: List<ProductVo>,
    val subject: Subject
)
