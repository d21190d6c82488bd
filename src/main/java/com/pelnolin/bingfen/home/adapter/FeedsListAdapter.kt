/*
 * Shows a feed of product cards in a RecyclerView. The product list is fetched once from
 * NetManager when the adapter is built, and the item count follows that list's size. Each holder
 * inflates item_feeds_product and fills in a title, an image resource and a price. It also sets
 * the image's ConstraintLayout dimension ratio from the model, so cards can have different
 * heights.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.ProductItemModel
import com.pelnolin.bingfen.home.widget.NetManager
import com.rishabhharit.roundedimageview.RoundedImageView
import java.util.ArrayList

class FeedsListAdapter(context: FragmentActivity) :
    RecyclerView.Adapter<FeedsListAdapter.GoodsViewHolder>() {

    // Member Variables for the adapter
    private val dataList: ArrayList<ProductItemModel>
    /**
     * Created once from the activity and reused for every row that is inflated.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        val view = inflater.inflate(R.layout.item_feeds_product, parent, false)
        return GoodsViewHolder(view)
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        holder.bindPosition(position);
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    init {
        // Runs once at construction, so the adapter shows the list exactly as NetManager returned
        // it then.
        dataList = NetManager.getProductList()
    }

    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindPosition(position: Int) {
            // Positions wrap every six entries; for example, position 7 reads dataList[1].
            val model = dataList[position % 6]
            itemView.findViewById<TextView>(R.id.goods_title_tv).text = model.goodName
            itemView.findViewById<RoundedImageView>(R.id.goods_imageview).setImageResource(model.imagRes)
            itemView.findViewById<TextView>(R.id.goods_price_tv).text = model.price

            val imageview: RoundedImageView = itemView.findViewById(R.id.goods_imageview)
            val params = imageview.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = model.dimensionRatio.toString()

            // Assigning the params back makes the view lay itself out again with the new ratio.
            itemView.findViewById<RoundedImageView>(R.id.goods_imageview).layoutParams = params
        }

    }
}
