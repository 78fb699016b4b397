package javax.baja.web;

/**
 * Marks a session attribute that is kept when the session is recreated.
 */
public interface PersistentSessionAttribute
{
}
