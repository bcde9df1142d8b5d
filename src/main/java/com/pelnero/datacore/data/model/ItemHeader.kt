/*
 * Header entry holding a group name, usable wherever an IBasketItem is expected.
 */
package com.pelnero.datacore.data.model

class ItemHeader(val groupName: String) : IBasketItem
