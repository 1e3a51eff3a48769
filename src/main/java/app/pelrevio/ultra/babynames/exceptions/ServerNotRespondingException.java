/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package app.pelrevio.ultra.babynames.exceptions;

public class ServerNotRespondingException extends Exception {
    public ServerNotRespondingException(String message) {
        super(message);
    }
}
