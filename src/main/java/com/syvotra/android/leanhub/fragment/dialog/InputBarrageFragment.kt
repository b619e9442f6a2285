/*
 * A dialog fragment on the shared LeanHubDialogFragment base that overrides only getLayoutId.
 */
package com.syvotra.android.leanhub.fragment.dialog

import com.android.leanhub.base.LeanHubDialogFragment

class InputBarrageFragment : LeanHubDialogFragment() {

    override fun getLayoutId(): Int {

        TODO("Not yet implemented")
    }
}
