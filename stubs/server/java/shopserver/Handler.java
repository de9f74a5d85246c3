// Part of the backend replacement for tests/local runs: one endpoint.
package shopserver;

/** Returns a {@link Reply}, or anything else as the data object of a code-0 reply. */
public interface Handler {
    Object handle(Req req) throws ApiError;
}
