/*
 * Builds one page of the home menu grid from the shared MENU list by slicing it at page ×
 * PAGE_SIZE. Each bound cell gets a name, a round badge tinted with the entry's colour, and a
 * click that hands the entry's route to JumpUtil.bannerClick together with the activity.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.JumpUtil

/**
 * One page of the home menu grid (MenuGridFragment, five columns). Each entry is a round badge
 * with the first character of its name and opens its quanerex:// route through JumpUtil.
 */
class MenuGridAdapter(private val activity: FragmentActivity, page: Int) :
    RecyclerView.Adapter<MenuGridAdapter.MenuHolder>() {

    /**
     * color must be a string Color.parseColor accepts, such as "#FF6A3D", or binding throws.
     */
    class MenuItem(val name: String, val url: String, val color: String)

    class MenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: TextView = itemView.findViewById(R.id.tv_menu_icon)
        val name: TextView = itemView.findViewById(R.id.tv_menu_name)
    }

    companion object {
        /** Entries per page: two rows of five. */
        const val PAGE_SIZE = 10

        /**
         * The 15 entries fill page 0 with ten and page 1 with five; order here is order on screen.
         */
        val MENU = listOf(
            MenuItem("夺宝", "quanerex://duobao", "#FF6A3D"),
            MenuItem("秒杀", "quanerex://secondKill", "#ED1111"),
            MenuItem("9.9包邮", "quanerex://9.9Page", "#FF8A00"),
            MenuItem("整点抢", "quanerex://onTheHourPage", "#F54E7E"),
            MenuItem("分类", "quanerex://mainCategoryPage", "#3D8BFF"),
            MenuItem("优惠券", "quanerex://coupon", "#FF5A5F"),
            MenuItem("邀请有礼", "quanerex://invitation", "#9B59F6"),
            MenuItem("返现卡", "quanerex://cashBackCard", "#E6533C"),
            MenuItem("亲友卡", "quanerex://giftCard", "#2EB872"),
            MenuItem("收益记录", "quanerex://incomeRecords", "#F2A33A"),
            MenuItem("消息", "quanerex://noticePage", "#4A90E2"),
            MenuItem("提现", "quanerex://tixian", "#E84A5F"),
            MenuItem("百元提现", "quanerex://hundredWithdraw", "#FF7043"),
            MenuItem("返现订单", "quanerex://cashBack", "#26A69A"),
            MenuItem("设置", "quanerex://setting", "#78909C")
        )
    }

    /**
     * Example: page 1 drops the first 10 entries and keeps the last 5; a page past the end yields
     * an empty list and no cells.
     */
    private val items: List<MenuItem> =
        MENU.drop(page * PAGE_SIZE).take(PAGE_SIZE)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_grid, parent, false)
        return MenuHolder(view)
    }

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // Takes the first character, so every name needs at least one.
        holder.icon.text = item.name.substring(0, 1)
        // A new oval is built on each bind, so a recycled holder always shows the colour of its
        // current entry.
        holder.icon.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(item.color))
        }
        holder.itemView.setOnClickListener {
            JumpUtil.bannerClick(item.url, 1, null, activity)
        }
    }

    override fun getItemCount(): Int = items.size
}
