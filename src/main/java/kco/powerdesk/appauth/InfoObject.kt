package kco.powerdesk.appauth

object InfoObject {

    // Implemented in the native "Store" library loaded below.
    external fun createBirthdayGift(stringToEncrypt: String): String

    /**
     * Runs on first use of InfoObject, before any native call.
     */
    init {
        System.loadLibrary("Store")
    }
}
