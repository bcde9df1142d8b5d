/*
 * Merges DataSource and OperationApi into one type without adding members of its own.
 */
package app.repository;

import app.network.api.OperationApi;
import app.preferences2.DataSource;

public interface DordeRoClient extends DataSource, OperationApi {
}
