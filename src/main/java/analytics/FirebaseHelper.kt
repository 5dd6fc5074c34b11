package analytics

/** The analytics settings handed to the ad engine. */
open class FirebaseHelper
