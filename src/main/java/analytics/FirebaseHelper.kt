package analytics

/** The analytics helper the ad engine is given at init (kept, not read, by the engine). */
interface FirebaseHelper
