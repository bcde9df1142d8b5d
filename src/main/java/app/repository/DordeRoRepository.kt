package app.repository

import app.network.api.OperationApi
import app.preferences2.DataSource

/**
 * DordeRoClient made of its two halves: the stored data and the backend's Retrofit API.
 */
class DordeRoRepository(store: DataSource, api: OperationApi) :
    DordeRoClient, DataSource by store, OperationApi by api
