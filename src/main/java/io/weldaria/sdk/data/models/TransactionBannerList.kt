package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Container for a list of transaction banners.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@Parcelize
public data class TransactionBannerList(val count: Int, @SerialName(value = "transactions") @EncodeDefault val transactionBanners: List<TransactionBanner> = emptyList()) : Parcelable
