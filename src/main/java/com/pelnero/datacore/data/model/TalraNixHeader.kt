package com.pelnero.datacore.data.model

import java.util.Date

data class TalraNixHeader(val date: Date) : ITalraNixItem
