/*
 * Contract for objects that release their held resources through dispose.
 */
package com.ej.common

interface IDispose {

    fun dispose()
}
