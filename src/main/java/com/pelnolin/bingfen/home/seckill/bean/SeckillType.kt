/*
 * Subclasses ArrayList so a list of SeckillTypeItem gets its own named type.
 */
package com.pelnolin.bingfen.home.seckill.bean

class SeckillType:ArrayList<SeckillTypeItem>()
