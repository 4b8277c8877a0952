package com.alnebex.app.entity

/**
 * One province of the bundled area list (province.json): its name and its cities, each city
 * with the names of its districts.
 */
class CitysBean {
    var name: String? = null
    var city: List<CityBean>? = null

    class CityBean {
        var name: String? = null
        var area: List<String>? = null
    }
}
