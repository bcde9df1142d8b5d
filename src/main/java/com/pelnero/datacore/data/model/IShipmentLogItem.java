package com.pelnero.datacore.data.model;

/**
 * Marker interface with no members; implementers gain only the shared type.
 */
public interface IShipmentLogItem {
}
