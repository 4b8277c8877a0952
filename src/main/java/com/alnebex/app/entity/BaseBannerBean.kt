/*
 * Holds a non-null list of BannerBean entries under banner.
 */
package com.alnebex.app.entity

class BaseBannerBean(val banner: List<BannerBean>)
