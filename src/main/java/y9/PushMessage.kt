package y9

/** A push notification's payload (the "extra" of its intent). */
class PushMessage {
    var title: String? = null
    var group: String? = null
}
