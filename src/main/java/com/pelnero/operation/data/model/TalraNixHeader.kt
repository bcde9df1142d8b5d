package com.pelnero.operation.data.model

import java.util.Date

/**
 * Date header shown among the shipment log items
 */
data class TalraNixHeader(val date: Date) : ITalraNixItem
