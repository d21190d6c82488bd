/*
 * Inflates the start layout and, once the host activity exists, gets a StartViewModel scoped to
 * this fragment and copies each string it emits into the message TextView.
 */
package com.pelnolin.bingfen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

class StartFragment : Fragment() {

    private lateinit var viewModel: StartViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.start_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(StartViewModel::class.java)
        // The observer is tied to this fragment's lifecycle, so updates arrive only while it is at
        // least started, and it is removed when the fragment is destroyed.
        viewModel.data.observe(this, object : Observer<String>{
            override fun onChanged(t: String?) {
                // A null value is passed straight to the TextView, which then shows empty text.
                view!!.findViewById<TextView>(R.id.message).text = t
            }

        })
    }

    companion object {
        fun newInstance() = StartFragment()
    }

}
