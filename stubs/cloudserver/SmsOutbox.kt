// Stand-in for the SMS service behind the cloud API's sendCode: nothing is sent; the code meant for
// each phone number is recorded so that the user (or a test) can read it.
package cloudserver

object SmsOutbox {
    private val sent = mutableMapOf<String, Int>()

    @Synchronized
    fun send(phone: String, code: Int) {
        sent[phone] = code
    }

    /** The last code "sent" to [phone], or null. */
    @Synchronized
    fun lastCode(phone: String): Int? = sent[phone]
}
