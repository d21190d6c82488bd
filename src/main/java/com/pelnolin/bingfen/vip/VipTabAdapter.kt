/*
 * Supplies vertical tab titles from a list of Record, with an extra first tab titled "热门推荐". Icons
 * are empty, badges are null and the background is -1 for every position.
 */
package com.pelnolin.bingfen.vip

import android.graphics.Color
import com.pelnolin.bingfen.vip.bean.Record
import com.xuexiang.xui.widget.tabbar.vertical.ITabView
import com.xuexiang.xui.widget.tabbar.vertical.TabAdapter
import java.util.ArrayList

class VipTabAdapter : TabAdapter {
    lateinit var tabMemus:ArrayList<Record>
    /**
     * tabMemus must be assigned before the tab bar asks for titles or the count.
     */
    constructor()
    /**
     * This inserts into the caller's own list. With 5 records, getCount returns 6 and record i
     * appears at tab i+1.
     */
    constructor(tabMemus:ArrayList<Record>):this(){
        this.tabMemus=tabMemus
        tabMemus.add(0,Record("","",0,"","","",0,0,"",0,0,"","热门推荐",0,0,0,"",0,0,"",""))
    }

    override fun getIcon(position: Int): ITabView.TabIcon {
        return ITabView.TabIcon.Builder()
            .build()
    }

    override fun getTitle(position: Int): ITabView.TabTitle {
        return ITabView.TabTitle.Builder()
            .setContent(tabMemus[position].name)
            .setTextColor(
                Color.parseColor("#ED1111"),
                Color.parseColor("#999999")
            )
            .build()
    }

    override fun getBackground(position: Int): Int {
        return -1
    }

    override fun getCount(): Int {
        return tabMemus.size
    }

    override fun getBadge(position: Int): ITabView.TabBadge? {
        return null
    }

}
