/*
 * Callback pair passed through DialogConfirm to ConfirmFragment, one method per button.
 */
package com.eg.common.ui.dialog

interface IConfirmListener {
    fun onLeftClicked()
    fun onRightClicked()
}
