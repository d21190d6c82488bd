/*
 * Groups a Cities value, a hot_cities list of CityInfo and one user_city CityInfo.
 */
package com.pelnolin.bingfen.home.bean

data class LocationSelectBean(
    val cities: Cities,
    val hot_cities: List<CityInfo>,
    val user_city: CityInfo
)
