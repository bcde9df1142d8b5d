package app.home.domain

import app.shipment.model.FiltersResult

/** The home lists' applied filters; null while none were saved. */
interface HomeRepository {
    fun getHomeData(): FiltersResult?
}
