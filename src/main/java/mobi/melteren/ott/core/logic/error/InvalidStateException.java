/*
 * Marks a logic error raised for an invalid state; adds no members.
 */
package mobi.melteren.ott.core.logic.error;

public class InvalidStateException extends LogicException {
}
