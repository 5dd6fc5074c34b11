package analytics;

/** Handed back when a listener is registered. */
public interface RegistrationToken {
}
