package com.android.leanhub.api.search

/**
 * show_data is JSON text whose shape depends on template_id.
 */
class SearchResultResp {
    var results: List<ResultsBean> = emptyList()
    var total: Int = 0

    class ResultsBean {
        var template_id: String? = null
        var id: String? = null
        var flag: Int = 0
        var show_data: String? = null
    }
}
