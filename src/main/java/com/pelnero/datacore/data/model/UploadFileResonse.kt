package com.pelnero.datacore.data.model

/**
 * Result of an upload: the stored file's URL.
 */
data class UploadFileResonse(val file: String? = null)
