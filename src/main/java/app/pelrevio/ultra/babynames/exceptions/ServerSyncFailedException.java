/*
 * Checked exception holding just a message, so callers must catch or declare it.
 */
package app.pelrevio.ultra.babynames.exceptions;

public class ServerSyncFailedException extends Exception {
    public ServerSyncFailedException(String message) {
        super(message);
    }
}
