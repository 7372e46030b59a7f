/*
 * A single action with no arguments and no result, run by calling execute.
 */
package unnamed;

/**
 * A piece of work run after an action, or later by TaskRunner.
 */
public interface PlaylistCallback {
    void execute();
}
