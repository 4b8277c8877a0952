/*
 * Wraps two book-list endpoints, each passing its path, parameters and a log label to the
 * inherited safeApiCall along with the ApiService call.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.entity.BookListBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

class CommunityRepository :BaseRepository(){
   suspend fun getBookList(map: Map<String, String> ): BaseBean<BookListBean> {
        return safeApiCall("Course/News/newsList" ,map,"get:获取宝典列表"){
            apiService.getBookList(map)
        }
    }

    /**
     * Unlike getBookList, the map is converted to a request body before sending.
     */
    suspend fun operateBook(map: Map<String, String> ): BaseBean<EmptyBean> {
        return safeApiCall("Course/News/newsSet" ,map,"post:宝典操作"){
            apiService.operateBook(map.toReqBody())
        }
    }
}
