/*
 * Shows as a DialogFragment stretched over the window. onViewCreated wires the input and both
 * keyword lists and then opens the keyboard. Every way of choosing a keyword ends in search: the
 * submit button, the keyboard's search or Enter key, or tapping a label. History is a single
 * newline-joined string in shared preferences, read by loadHistory and written by saveHistory. Hot
 * keywords come from the activity-scoped BinfenViewModel.
 */
package com.pelnolin.bingfen.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.search.beans.HotSearch
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.pelnolin.bingfen.search.utils.KeyBoardUtils
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel

/**
 * Full-screen search box: the user types a keyword or picks one from the search history or the
 * hot keywords (hotSearch). The keyword goes to the IOnSearchClickListener, is added to the
 * history (newest first, at most HISTORY_MAX, kept in shared preferences) and the box closes.
 */
class SearchFragment : DialogFragment() {

    companion object {
        /**
         * Saved history is found only under this file name and key, so renaming either leaves
         * earlier searches unread.
         */
        private const val PREFS = "search_history"
        private const val KEY_HISTORY = "keywords"
        private const val HISTORY_MAX = 10

        fun newInstance(): SearchFragment = SearchFragment()
    }

    private var onSearchClickListener: IOnSearchClickListener? = null
    private lateinit var keywordView: EditText
    private val historyAdapter = KeywordAdapter { search(it) }
    private val hotAdapter = KeywordAdapter { search(it) }

    fun setOnSearchClickListener(listener: IOnSearchClickListener) {
        onSearchClickListener = listener
    }

    fun showFragment(fragmentManager: FragmentManager, tag: String) {
        // The isAdded check makes a repeated call while the dialog is showing do nothing instead
        // of adding it again.
        if (!isAdded) {
            show(fragmentManager, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keywordView = view.findViewById(R.id.et_search_keyword)
        view.findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_search_submit).setOnClickListener {
            search(keywordView.text.toString())
        }
        // Handles the search action and, for keyboards that send a key event instead, Enter on key
        // down only, so one press searches once. Returning true consumes the event.
        keywordView.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                search(keywordView.text.toString())
                true
            } else {
                false
            }
        }
        // An empty list is stored as an empty string, which loadHistory reads back as no entries,
        // so showHistory then hides the section.
        view.findViewById<TextView>(R.id.tv_search_history_clear).setOnClickListener {
            saveHistory(emptyList())
            showHistory()
        }

        val historyList = view.findViewById<RecyclerView>(R.id.rv_search_history)
        historyList.layoutManager = GridLayoutManager(requireContext(), 3)
        historyList.adapter = historyAdapter
        val hotList = view.findViewById<RecyclerView>(R.id.rv_search_hot)
        hotList.layoutManager = GridLayoutManager(requireContext(), 3)
        hotList.adapter = hotAdapter

        showHistory()
        loadHotKeywords()
        // Posted so the keyboard is requested once the field is attached; asked for straight away,
        // it may not open.
        keywordView.post { KeyBoardUtils.openKeyboard(requireContext(), keywordView) }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. MATCH_PARENT in both directions with TOP gravity
        // makes it cover the screen from the top.
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.TOP)
        }
    }

    private fun search(input: String) {
        val keyword = input.trim()
        if (keyword.isEmpty()) {
            ToastUtil.showToast(requireContext(), "请输入搜索内容")
            return
        }
        val history = ArrayList<String>()
        history.add(keyword)
        // Puts the keyword first and drops its earlier copy. For example, stored [b, a, c] and
        // keyword a give [a, b, c]. take(HISTORY_MAX) then keeps the newest 10.
        loadHistory().filterTo(history) { it != keyword }
        saveHistory(history.take(HISTORY_MAX))
        activity?.let { KeyBoardUtils.closeKeyboard(it, keywordView) }
        dismiss()
        // The listener is optional; with none set, a search only updates the history and closes
        // the dialog.
        onSearchClickListener?.OnSearchClick(keyword)
    }

    private fun showHistory() {
        val history = loadHistory()
        historyAdapter.setKeywords(history)
        val visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
        // requireView throws when there is no view, so showHistory may run only while the view
        // exists, as it does from onViewCreated and the clear button.
        requireView().findViewById<View>(R.id.ll_search_history).visibility = visibility
    }

    private fun loadHotKeywords() {
        // The observer is bound to viewLifecycleOwner, so updates stop once the dialog's view is
        // destroyed.
        ViewModelProviders.of(requireActivity()).get(BinfenViewModel::class.java)
            .hotSearch()
            .observe(viewLifecycleOwner, Observer<BaseResult<HotSearch>> { result ->
                // Hot keywords are optional: a failed request just leaves the section hidden.
                val hot: HotSearch? = if (result != null && result.code == "200") result.data else null
                val keywords = hot?.map { it.title } ?: emptyList()
                hotAdapter.setKeywords(keywords)
                view?.findViewById<View>(R.id.ll_search_hot)?.visibility =
                    if (keywords.isEmpty()) View.GONE else View.VISIBLE
            })
    }

    private fun loadHistory(): List<String> {
        val saved = requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_HISTORY, "") ?: ""
        // A missing key reads as an empty string, whose split yields one empty item. The filter
        // drops it, and any blank line, so an absent history becomes an empty list.
        return saved.split('\n').filter { it.isNotEmpty() }
    }

    private fun saveHistory(history: List<String>) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value, so the loadHistory right after the clear button sees it.
        requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_HISTORY, history.joinToString("\n"))
            .apply()
    }

    /** Keywords as rounded grey labels; a tap searches for the keyword. */
    private class KeywordAdapter(private val onClick: (String) -> Unit) :
        RecyclerView.Adapter<KeywordAdapter.Holder>() {

        private val keywords = ArrayList<String>()

        class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        fun setKeywords(list: List<String>) {
            keywords.clear()
            keywords.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val density = parent.resources.displayMetrics.density
            val textView = TextView(parent.context)
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Sizes are given in dp and multiplied by density; for example, at density 3 the 4 dp
            // margin is 12 px.
            val margin = (4 * density).toInt()
            params.setMargins(margin, margin, margin, margin)
            textView.layoutParams = params
            val padH = (8 * density).toInt()
            val padV = (5 * density).toInt()
            textView.setPadding(padH, padV, padH, padV)
            textView.gravity = Gravity.CENTER
            textView.maxLines = 1
            textView.ellipsize = android.text.TextUtils.TruncateAt.END
            textView.setTextColor(Color.parseColor("#333333"))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            textView.background = GradientDrawable().apply {
                setColor(Color.parseColor("#F5F5F5"))
                cornerRadius = 14 * density
            }
            return Holder(textView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val keyword = keywords[position]
            holder.textView.text = keyword
            // The listener is set on every bind because recycled holders move to other positions;
            // each bind captures its own row's keyword.
            holder.textView.setOnClickListener { onClick(keyword) }
        }

        override fun getItemCount(): Int = keywords.size
    }
}
