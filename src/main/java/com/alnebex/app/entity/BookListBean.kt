/*
 * Wraps one page of book results with page and item counts. The catalog map, banners, tag counts
 * and labels are optional and default to null.
 */
package com.alnebex.app.entity

data class BookListBean(val pages: Int,
                        val count: Int,
                        val list: List<BookItemsBean>,
                        val cateLog: HashMap<String, HashMap<String, String>>? = null,
                        val banner: ArrayList<BannerItemBean>? = null,
                        var tagnumList: ArrayList<Tagnum>? = null,
                        var labelList: ArrayList<Label>? = null)
