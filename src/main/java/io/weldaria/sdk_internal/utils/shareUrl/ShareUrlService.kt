/*
 * Emulates an NFC tag through host card emulation so that a reader can fetch a single absolute-URI
 * NDEF record. start registers a listener in the companion and starts the service; onStartCommand
 * then stores the url in the shared companion field, and onDestroy clears both. SELECT commands by
 * file ID set state, and READ BINARY commands serve bytes from either the capability container or
 * the length-prefixed NDEF message, depending on that state. The listener is told about creation,
 * destruction and whether each command was processed.
 */
package io.weldaria.sdk_internal.utils.shareUrl

import android.content.Context
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.util.Log
import common.hexToBytes
import io.weldaria.sdk.utils.listeners.ShareUrlServiceListener
import java.nio.charset.Charset

class ShareUrlService : HostApduService(){

    companion object ApduHelper {
        private fun makeSelectApdu(aid: String): ByteArray {
            // aid.length / 2 counts bytes in the hex AID, so a 14-character AID gives the length
            // byte 07.
            val aidLength = String.format("%02X", aid.length / 2)
            val apduBuilder = "00A40400$aidLength$aid" + "00"
            return hexToBytes(apduBuilder)
        }

        private fun concatBytes(a: ByteArray, b: ByteArray): ByteArray {
            return a + b
        }

        /**
         * The message is rebuilt from the current url on every call, and a two-byte big-endian
         * size goes in front of it; for example, 300 bytes gives 0x01 0x2C.
         */
        private fun buildNdefMessage(): ByteArray {
            val uriRecord = NdefRecord(
                NdefRecord.TNF_ABSOLUTE_URI,
                url?.toByteArray(charset = Charset.forName("US-ASCII")),
                byteArrayOf(),
                byteArrayOf()
            )
            val ndefMessage = NdefMessage(uriRecord).toByteArray()
            val dataLength = byteArrayOf(
                (ndefMessage.size shr 8).toByte(), ndefMessage.size.toByte()
            )
            return concatBytes(dataLength, ndefMessage)
        }

        fun registerListener(shareUrlServiceListener: ShareUrlServiceListener){
            listener = shareUrlServiceListener
        }

        /**
         * Starts serving url to NFC readers; onStartCommand takes the url from the intent.
         */
        fun start(context: Context, url: String, timeout: Long?, shareUrlServiceListener: ShareUrlServiceListener) {
            registerListener(shareUrlServiceListener)
            context.startService(Intent(context, ShareUrlService::class.java).putExtra("url", url).putExtra("timeout", timeout))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ShareUrlService::class.java))
        }

        /**
         * Shared between the companion and the running service: registerListener writes listener,
         * onStartCommand writes url, and onDestroy resets both to null.
         */
        private var url : String? = null
        private var listener: ShareUrlServiceListener? = null

        private val statusOk = hexToBytes("9000")
        private val statusFileNotFound = hexToBytes("6a82")
        private val statusFunctionNotSupported = hexToBytes("6a81")
        private val statusEofWarning = hexToBytes("6282")

        private val ndefAid: ByteArray =
            makeSelectApdu("D2760000850101")
        private val ccFile: ByteArray = hexToBytes(
            "000F20005400FF0406E104008000FF"
        )
    }
    
    /**
     * Starts at NONE, so any READ BINARY that comes before a successful file select is refused.
     */
    private var state: ReaderState = ReaderState.NONE
    enum class ReaderState {
        READING_CC_FILE,
        READING_NDEF_FILE,
        NONE
    }

    /**
     * Returns the requested slice of ccFile followed by statusOk. If offset + length runs past
     * ccFile, copyOfRange throws, and processCommandApdu answers that with
     * statusFunctionNotSupported.
     */
    private fun readCcFile(offset: Int, length: Int): ByteArray {
        if (offset > 128) {
            Log.d("ShareUrlService","READING_CC_FILE FAIL LENGTH")
            return statusEofWarning
        } else {
            Log.d("ShareUrlService","READING_CC_FILE SUCCESS")
            return ApduHelper.concatBytes(
                ccFile.copyOfRange(offset, offset + length),
                statusOk
            )
        }
    }

    /**
     * Slices the length-prefixed NDEF buffer the same way. Any read with a nonzero offset reports
     * success to the listener, so a reader that fetches the size at offset 0 and then the body
     * causes one success report.
     */
    private fun readNdefFile(offset: Int, length: Int): ByteArray {
        if (offset > 128) {
            Log.d("ShareUrlService","READING_NDEF_FILE FAIL LENGTH")
            return statusEofWarning
        } else {
            Log.d("ShareUrlService","READING_NDEF_FILE SUCCESS ${ApduHelper.buildNdefMessage().size} $offset : $length")
            if(offset > 0)
                listener?.onProcessed(true)
            return ApduHelper.concatBytes(
                ApduHelper.buildNdefMessage().copyOfRange(
                    offset, offset + length
                ), statusOk
            )
        }
    }

    private fun selectByName(apdu: ByteArray): ByteArray {
        Log.d("ShareUrlService","C_APDU_P1_SELECT_BY_NAME")
        if (ndefAid.contentEquals(apdu)) return statusOk
        return statusFunctionNotSupported
    }

    private fun selectById(apdu: ByteArray, p1: Byte, p2: Byte): ByteArray {
        Log.d("ShareUrlService","C_APDU_P1_SELECT_BY_ID")
        // Any p1 other than 0x0C is acknowledged without a state change. Otherwise only a file ID
        // whose high byte is 0xE1 and whose low byte is 03 or 04 switches state, and anything else
        // gets statusFileNotFound.
        if (p1.toInt() != 0x0C) {
            return statusOk
        }
        // File E103 is the capability container, E104 the NDEF file
        if (p2.toInt() == 0x02 && apdu[5] == 0xE1.toByte()) {
            val fileId = apdu[6].toInt()
            if (fileId == 0x03 || fileId == 0x04) {
                if (fileId == 0x03) {
                    state = ReaderState.READING_CC_FILE
                    Log.d("ShareUrlService","READING_CC_FILE STATE")
                }
                else if (fileId == 0x04) {
                    state = ReaderState.READING_NDEF_FILE
                    Log.d("ShareUrlService","READING_NDEF_FILE STATE")
                }
                return statusOk
            }
        }
        Log.d("ShareUrlService","C_APDU_P1_SELECT_BY_ID FAIL")
        return statusFileNotFound
    }

    override fun onCreate() {
        super.onCreate()
        listener?.onCreated()
    }

    override fun onDestroy() {
        listener?.onDestroyed()
        listener = null
        url = null
        super.onDestroy()
    }

    /**
     * Every start call replaces url with the intent's value, and a null intent sets it to null;
     * after that, processCommandApdu refuses every command.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        url = intent?.getStringExtra("url")
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Bytes 2–4 are read as P1, P2 and the length byte, and P1:P2 forms the read offset; for
     * example, P1 00 and P2 05 give offset 5. Any other instruction, any short APDU or any thrown
     * error falls through to onProcessed(false) and statusFunctionNotSupported.
     */
    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray {
        if(url == null){
            listener?.onProcessed(false)
            return statusFunctionNotSupported
        }
        try {
            if (commandApdu != null) {
                val p1 = commandApdu[2]
                val p2 = commandApdu[3]
                val ln = commandApdu[4]
                val offset = ((p1.toInt() shl 8) + p2)
                val length = ln.toInt()
                // 0xA4 is SELECT: P1 04 selects by name and P1 00 by file ID; other P1 values fall
                // through to the refusal.
                if (commandApdu[1] == 0xA4.toByte()) {
                    if (p1.toInt() == 0x04) {
                        return selectByName(commandApdu)
                    }
                    if (p1.toInt() == 0x00) {
                        return selectById(commandApdu, p2, ln)
                    }
                } else if (commandApdu[1] == 0xB0.toByte()) {
                    when (state) {
                        ReaderState.NONE -> {
                            listener?.onProcessed(false)
                            return statusFunctionNotSupported
                        }

                        ReaderState.READING_CC_FILE -> {
                            return readCcFile(offset, length)
                        }

                        ReaderState.READING_NDEF_FILE -> {
                            return readNdefFile(offset, length)
                        }
                    }
                }
            }
        }catch (e : Throwable){
            Log.d("ShareUrlService",e.toString())
        }
        listener?.onProcessed(false)
        return statusFunctionNotSupported
    }

    /**
     * Only logs; state is not reset, so the next reader session continues from the last selected
     * file.
     */
    override fun onDeactivated(reason: Int) {
        Log.d("ShareUrlService","Deactivated: $reason")
    }
}
