/*
 * Holds a read-only LiveData string that the view model sets to a fixed greeting when created.
 */
package com.pelnolin.bingfen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StartViewModel : ViewModel() {

    private val _data = MutableLiveData<String>()

    init {
        _data.setValue("Hello, Jetpack!")
    }

    val data: LiveData<String>
        get() = _data
}
