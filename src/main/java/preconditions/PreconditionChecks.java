package preconditions;

public final class PreconditionChecks {
    /** Throws with the message when the reference is null. */
    public static <T> T checkNotNull(String message, T reference) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
