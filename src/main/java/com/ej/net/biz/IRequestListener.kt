/*
 * Request callback that adds start and finish notifications to error reporting.
 */
package com.ej.net.biz

interface IRequestListener : ICatchListener {

    fun onStart();

    fun onFinished();
}
