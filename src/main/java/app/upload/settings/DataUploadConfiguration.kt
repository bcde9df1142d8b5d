/*
 * Derives one-, five- and ten-step intervals in milliseconds from the frequency's base step.
 */
package app.upload.settings

import b2.UploadFrequency

data class DataUploadConfiguration(
    val frequency: UploadFrequency
) {

    companion object
    /**
     * These are computed once at construction and lie outside the primary constructor, so equals
     * and copy ignore them. For example, a base step of 1000 gives 1000, 5000 and 10000.
     */
    val oneStepMs = frequency.baseStepMs * 1
    val fiveStepsMs = frequency.baseStepMs * 5
    val tenStepsMs = frequency.baseStepMs * 10
}
