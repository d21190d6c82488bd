/*
 * Shows one page of menu entries in a five-column grid. The page index goes to MenuGridAdapter in
 * onViewCreated and is saved under "page", so a recreated fragment rebuilds the same page.
 */
package com.pelnolin.bingfen.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.adapter.MenuGridAdapter

class MenuGridFragment : Fragment(R.layout.fragment_menu_grid) {

    var page = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the current value when the bundle has no "page" entry, and runs before
        // onViewCreated, so the adapter gets the restored index.
        savedInstanceState?.let { page = it.getInt("page", page) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("page", page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.menu_recyclerview).layoutManager =
            GridLayoutManager(activity, 5)
        requireView().findViewById<RecyclerView>(R.id.menu_recyclerview).adapter =
            MenuGridAdapter(requireActivity(), page)
    }
}
