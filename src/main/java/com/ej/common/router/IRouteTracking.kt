/*
 * Lets a page supply the name Router records as navigation source.
 */
package com.ej.common.router

/**
 * 页面路由跟踪
 */
interface IRouteTracking {
    fun getPageName():String?

}
