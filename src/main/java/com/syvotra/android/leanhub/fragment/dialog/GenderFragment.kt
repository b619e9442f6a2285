/*
 * Radio-button dialog for choosing a gender. onStart checks the button that matches value, then
 * reports the user's next change through onSelected and closes.
 */
package com.syvotra.android.leanhub.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.android.leanhub.base.LeanHubDialogFragment
import com.syvotra.android.leanhub.R

/**
 * onSelected receives 1 for man, 2 for woman and 0 otherwise. A copy that the fragment manager
 * makes again (the screen turned, the process restored) has none, and closes.
 */
class GenderFragment(private val onSelected: ((Int) -> Unit)? = null) : LeanHubDialogFragment() {

    /**
     * Expected to be "1" or "2". Any other value, including null, preselects the none button.
     */
    var value: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_gender

    private var selector: RadioGroup? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selector = view.findViewById(R.id.gender_selector)
    }

    override fun onStart() {
        super.onStart()

        if (onSelected == null) {
            dismiss()
            return
        }

        // The preselection is made before the listener is attached, so it never calls onSelected.
        when (value) {
            "1" -> {
                selector?.check(R.id.radio_man)
            }
            "2" -> {
                selector?.check(R.id.radio_woman)
            }
            else -> {
                selector?.check(R.id.radio_sex_none)
            }
        }

        selector?.setOnCheckedChangeListener { _, checkedId ->

            val sex = when (checkedId) {
                R.id.radio_man -> {
                    1
                }
                R.id.radio_woman -> {
                    2
                }
                else -> {
                    0
                }
            }

            // onSelected is known to be non-null here because of the earlier check, and it is
            // called once, just before the dialog closes.
            onSelected(sex)

            dismiss()
        }

    }

}
