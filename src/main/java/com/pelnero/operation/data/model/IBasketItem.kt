package com.pelnero.operation.data.model

// All items in order basket should be implementing this interface
sealed interface IBasketItem
